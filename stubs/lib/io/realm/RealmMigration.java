// Stand-in for Realm Java's RealmMigration (stubs/): a schema upgrade step (an in-memory database never needs one).
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
