/*
 * Realm transaction that replaces every stored FavoriteVideo with one row per list item, keeping
 * only each item's id.
 */
package tv.evrodor.callbacks;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;

import tv.evrodor.entities.FavoriteVideo;
import tv.evrodor.entities.VodItem;

/**
 * Transaction to overwrite favorite videos list in Realm.
 */
final class ReplaceFavoriteVideosTransaction implements Realm.Transaction {
    private ArrayList videos;

    ReplaceFavoriteVideosTransaction(ArrayList videos) {
        this.videos = videos;
    }

    @Override
    public void execute(Realm realm) {
        // Old rows go first, so only the given items remain, and an empty list clears all
        // favorites.
        realm.where(FavoriteVideo.class).findAll().deleteAllFromRealm(); // clear
        RealmList realmList = new RealmList();
        for (Object object : videos) {
            // The cast throws for any element that is not a VodItem.
            realmList.add(new FavoriteVideo(((VodItem) object).getId()));
        }
        realm.copyToRealm(realmList);
    }
}
