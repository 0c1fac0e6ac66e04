// Stand-in for io.realm.RealmMigration (Realm Java 4.x, obfuscated name bp), as the code implements it:
// migrate(DynamicRealm, long oldVersion).
package io.realm;

public interface bp {
    void a(y realm, long oldVersion);
}
