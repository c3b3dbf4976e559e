// Stand-in for Merlin's Disconnectable callback (stubs/).
package com.novoda.merlin;

public interface Disconnectable {
    void onDisconnect();
}
