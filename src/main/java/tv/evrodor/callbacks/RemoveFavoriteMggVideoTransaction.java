package tv.evrodor.callbacks;

import io.realm.be;

import tv.evrodor.entities.FavoriteMggVideo;

/**
 * Transaction to delete favorite video from Realm.
 */
final class RemoveFavoriteMggVideoTransaction implements be.a_2 {
    /**
     * May be null; a null video makes the transaction do nothing.
     */
    private FavoriteMggVideo video;

    RemoveFavoriteMggVideoTransaction(FavoriteMggVideo video) {
        this.video = video;
    }

    @Override
    public void a(be realm) {
        // Only a non-null video is removed from Realm.
        if (video != null)
            video.deleteFromRealm();
    }
}
