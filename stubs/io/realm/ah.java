// Stand-in for io.realm.FavoriteChannelRealmProxyInterface (Realm Java 4.x, obfuscated name ah): the
// accessors FavoriteChannel implements.
package io.realm;

public interface ah {
    long realmGet$dateAdded();
    int realmGet$idChannel();
    void realmSet$dateAdded(long dateAdded);
    void realmSet$idChannel(int idChannel);
}
