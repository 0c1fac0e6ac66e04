// Stand-in for io.realm.TVItemRealmRealmProxyInterface (Realm Java 4.x): the
// accessors TVItemRealm implements.
package io.realm;

public interface TVItemRealmRealmProxyInterface {
    long realmGet$dateAdded();
    RealmList<tv.evrodor.entities.Group> realmGet$groups();
    long realmGet$id();
    void realmSet$dateAdded(long dateAdded);
    void realmSet$groups(RealmList<tv.evrodor.entities.Group> groups);
    void realmSet$id(long id);
}
