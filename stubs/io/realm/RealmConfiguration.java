// Stand-in for io.realm.RealmConfiguration (Realm Java 4.x) and its Builder.
package io.realm;

public class RealmConfiguration {
    final long version;
    final RealmMigration migration;

    private RealmConfiguration(long version, RealmMigration migration) {
        this.version = version;
        this.migration = migration;
    }

    public static class Builder {
        private long version;
        private RealmMigration migration;

        /**
         * Accepts a negative version, unlike Realm, which throws IllegalArgumentException.
         */
        public Builder schemaVersion(long version) {
            this.version = version;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(version, migration);
        }
    }
}
