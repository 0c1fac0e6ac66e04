package tv.evrodor.callbacks;

import io.realm.be;
import tv.evrodor.entities.FavoriteVideo;

/**
 * Deletes the favorite video. A null video does nothing.
 */
final class FavoriteVideoDeleteTransaction implements be.a_2 {
    private FavoriteVideo video;

    FavoriteVideoDeleteTransaction(FavoriteVideo video) {
        this.video = video;
    }

    @Override public void a(be realm) {
        if (video != null) {
            // The object must be managed by this realm for deleteFromRealm to work.
            video.deleteFromRealm();
        }
    }
}
