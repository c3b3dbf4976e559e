// Stand-in for Realm Java's RealmChangeListener (stubs/): told of fresh contents after a commit.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
