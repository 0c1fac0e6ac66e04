/*
 * Realm transaction that upserts one FavoriteVideo, taking the supplied object when present.
 */
package tv.evrodor.callbacks;

import io.realm.Realm;

import tv.evrodor.entities.FavoriteVideo;

/**
 * Transaction to write favorite video to Realm.
 */
final class AddFavoriteVideoTransaction implements Realm.Transaction {
    private FavoriteVideo video;
    private int videoId;

    AddFavoriteVideoTransaction(FavoriteVideo video, int videoId) {
        this.video = video;
        this.videoId = videoId;
    }

    @Override
    public void execute(Realm realm) {
        // With a null video only videoId is used, and copyToRealmOrUpdate replaces a stored row
        // with the same key rather than adding a second one.
        realm.copyToRealmOrUpdate(video == null ? new FavoriteVideo(videoId) : video);
    }
}
