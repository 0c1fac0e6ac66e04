// Stand-in for io.realm.RealmMigration (Realm Java 4.x), as the code implements it:
// migrate(DynamicRealm, long oldVersion).
package io.realm;

public interface RealmMigration {
    /**
     * Realm also passes newVersion as a third argument; this stub omits it.
     */
    void migrate(DynamicRealm realm, long oldVersion);
}
