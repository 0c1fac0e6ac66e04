// Stand-in for io.realm.FavoriteChannelRealmProxyInterface (Realm Java 4.x): the
// accessors FavoriteChannel implements.
package io.realm;

public interface FavoriteChannelRealmProxyInterface {
    long realmGet$dateAdded();
    int realmGet$idChannel();
    void realmSet$dateAdded(long dateAdded);
    void realmSet$idChannel(int idChannel);
}
