// Stand-in for io.realm.RealmConfiguration (Realm Java 4.x, obfuscated name bn) and its Builder (bn.a).
package io.realm;

public class bn {
    final long version;
    final bp migration;

    private bn(long version, bp migration) {
        this.version = version;
        this.migration = migration;
    }

    /** RealmConfiguration.Builder. */
    public static class a {
        private long version;
        private bp migration;

        /** schemaVersion(long). */
        public a a(long version) {
            this.version = version;
            return this;
        }

        /** migration(RealmMigration). */
        public a a(bp migration) {
            this.migration = migration;
            return this;
        }

        /** build(). */
        public bn a() {
            return new bn(version, migration);
        }
    }
}
