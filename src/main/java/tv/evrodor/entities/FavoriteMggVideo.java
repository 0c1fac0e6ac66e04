/*
 * Records a favourite video by id, with the time it was added taken from
 * ServerClock.getCurrentTimeMillis(), for storage in Realm. It implements the same
 * FavoriteVideoRealmProxyInterface as FavoriteVideo, with the same idVideo and dateAdded
 * accessors.
 */
package tv.evrodor.entities;

import io.realm.RealmObject;
import io.realm.FavoriteVideoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import tv.evrodor.callbacks.ServerClock;

public class FavoriteMggVideo extends RealmObject implements FavoriteVideoRealmProxyInterface {
    /**
     * There are no setters, and the no-argument constructor leaves both values 0.
     */
    private int idVideo;
    private long dateAdded;

    public FavoriteMggVideo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public FavoriteMggVideo(int idVideo) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$idVideo(idVideo);
        // The timestamp is taken once, at construction, and is not updated afterwards.
        realmSet$dateAdded(ServerClock.getCurrentTimeMillis());
    }

    public long getDateAdded() {
        return realmGet$dateAdded();
    }

    public int getIdVideo() {
        return realmGet$idVideo();
    }

    @Override
    public long realmGet$dateAdded() {
        return dateAdded;
    }

    @Override
    public int realmGet$idVideo() {
        return idVideo;
    }

    @Override
    public void realmSet$dateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    @Override
    public void realmSet$idVideo(int idVideo) {
        this.idVideo = idVideo;
    }
}
