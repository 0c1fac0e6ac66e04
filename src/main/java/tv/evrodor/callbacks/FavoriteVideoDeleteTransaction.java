/*
 * Deletes the given video from Realm inside the transaction; deleteFromRealm needs a managed
 * object, and a null video makes the transaction a no-op.
 */
package tv.evrodor.callbacks;

import io.realm.Realm;
import tv.evrodor.entities.FavoriteVideo;

final class FavoriteVideoDeleteTransaction implements Realm.Transaction {
    private FavoriteVideo video;

    FavoriteVideoDeleteTransaction(FavoriteVideo video) {
        this.video = video;
    }

    @Override public void execute(Realm realm) {
        if (video != null) {
            video.deleteFromRealm();
        }
    }
}
