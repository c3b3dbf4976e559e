// Stand-in for Realm Java's RealmConfiguration (stubs/): names the database; the other settings are kept only.
package io.realm;

public class RealmConfiguration {
    final String name;
    final long schemaVersion;
    final RealmMigration migration;

    private RealmConfiguration(Builder b) { name = b.name; schemaVersion = b.schemaVersion; migration = b.migration; }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;

        public Builder schemaVersion(long schemaVersion) { this.schemaVersion = schemaVersion; return this; }
        public Builder name(String name) { this.name = name; return this; }
        public Builder migration(RealmMigration migration) { this.migration = migration; return this; }
        /**
         * Ignored; Realm Java throws on UI-thread writes unless this is true, this stub never
         * does.
         */
        public Builder allowWritesOnUiThread(boolean allow) { return this; }
        public Builder deleteRealmIfMigrationNeeded() { return this; }
        public RealmConfiguration build() { return new RealmConfiguration(this); }
    }
}
