// Stand-in for Merlin's Connectable callback (stubs/).
package com.novoda.merlin;

public interface Connectable {
    void onConnect();
}
