// Stand-in for io.realm.RealmStringRealmProxyInterface (Realm Java 4.x): the
// accessors RealmString implements.
package io.realm;

public interface RealmStringRealmProxyInterface {
    String realmGet$string();
    void realmSet$string(String string);
}
