/*
 * Realm transaction that upserts one favorite video record, either the supplied object or a new
 * one built from the id.
 */
package tv.evrodor.callbacks;

import io.realm.Realm;

import tv.evrodor.entities.FavoriteMggVideo;

/**
 * Transaction to write favorite video to Realm.
 */
final class AddFavoriteMggVideoTransaction implements Realm.Transaction {
    private FavoriteMggVideo video;
    private int videoId;

    AddFavoriteMggVideoTransaction(FavoriteMggVideo video, int videoId) {
        this.video = video;
        this.videoId = videoId;
    }

    @Override
    public void execute(Realm realm) {
        // A null video falls back to videoId, so either argument is enough to store the favorite.
        realm.copyToRealmOrUpdate(video == null ? new FavoriteMggVideo(videoId) : video);
    }
}
