/*
 * Records that a channel was marked as a favourite, keeping the channel id and the time it was
 * added, for storage in Realm. The id constructor stamps dateAdded from
 * ServerClock.getCurrentTimeMillis(), while the no-argument constructor leaves both values 0.
 */
package tv.evrodor.entities;

import io.realm.RealmObject;
import io.realm.FavoriteChannelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import tv.evrodor.callbacks.ServerClock;

public class FavoriteChannel extends RealmObject implements FavoriteChannelRealmProxyInterface {
    /**
     * There are no setters, so after construction both values change only through the realmSet$
     * accessors.
     */
    private int idChannel;
    private long dateAdded;

    public FavoriteChannel() {
        // Only a RealmObjectProxy subclass gets its object context injected; a plain instance
        // skips this.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public FavoriteChannel(int idChannel) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$idChannel(idChannel);
        realmSet$dateAdded(ServerClock.getCurrentTimeMillis());
    }

    public long getDateAdded() {
        return realmGet$dateAdded();
    }

    public int getIdChannel() {
        return realmGet$idChannel();
    }

    @Override
    public long realmGet$dateAdded() {
        return dateAdded;
    }

    @Override
    public int realmGet$idChannel() {
        return idChannel;
    }

    @Override
    public void realmSet$dateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    @Override
    public void realmSet$idChannel(int idChannel) {
        this.idChannel = idChannel;
    }
}
