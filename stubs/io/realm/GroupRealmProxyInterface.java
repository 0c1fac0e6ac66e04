// Stand-in for io.realm.GroupRealmProxyInterface (Realm Java 4.x): the
// accessors Group implements.
package io.realm;

public interface GroupRealmProxyInterface {
    RealmList<tv.evrodor.entities.Channel> realmGet$channels();
    String realmGet$icon();
    long realmGet$id();
    String realmGet$name();
    void realmSet$channels(RealmList<tv.evrodor.entities.Channel> channels);
    void realmSet$icon(String icon);
    void realmSet$id(long id);
    void realmSet$name(String name);
}
