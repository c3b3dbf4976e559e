// Stand-in for Realm Java's Sort (stubs/): the order of RealmQuery.sort.
package io.realm;

public enum Sort { ASCENDING, DESCENDING }
