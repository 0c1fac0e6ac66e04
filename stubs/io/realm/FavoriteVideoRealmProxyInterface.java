// Stand-in for io.realm.FavoriteVideoRealmProxyInterface (Realm Java 4.x): the
// accessors FavoriteVideo and FavoriteMggVideo (the same) implement.
package io.realm;

public interface FavoriteVideoRealmProxyInterface {
    long realmGet$dateAdded();
    int realmGet$idVideo();
    void realmSet$dateAdded(long dateAdded);
    void realmSet$idVideo(int idVideo);
}
