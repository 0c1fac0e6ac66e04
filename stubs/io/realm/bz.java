// Stand-in for io.realm.RealmStringRealmProxyInterface (Realm Java 4.x, obfuscated name bz): the
// accessors RealmString implements.
package io.realm;

public interface bz {
    String realmGet$string();
    void realmSet$string(String string);
}
