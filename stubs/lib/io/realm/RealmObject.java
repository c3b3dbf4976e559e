// Stand-in for Realm Java's RealmObject (stubs/): the base class of the app's tables.
package io.realm;

public class RealmObject {
}
