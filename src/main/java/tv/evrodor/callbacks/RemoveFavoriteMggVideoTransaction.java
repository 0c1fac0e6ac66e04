/*
 * Realm transaction that deletes one managed FavoriteMggVideo record.
 */
package tv.evrodor.callbacks;

import io.realm.Realm;

import tv.evrodor.entities.FavoriteMggVideo;

/**
 * Transaction to delete favorite video from Realm.
 */
final class RemoveFavoriteMggVideoTransaction implements Realm.Transaction {
    private FavoriteMggVideo video;

    RemoveFavoriteMggVideoTransaction(FavoriteMggVideo video) {
        this.video = video;
    }

    @Override
    public void execute(Realm realm) {
        // A null video turns the transaction into a no-op.
        if (video != null)
            video.deleteFromRealm();
    }
}
