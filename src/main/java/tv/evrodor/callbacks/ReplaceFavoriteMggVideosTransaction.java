/*
 * Realm transaction that replaces every stored FavoriteMggVideo with one row per list item,
 * keeping only each item's id.
 */
package tv.evrodor.callbacks;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;

import tv.evrodor.entities.FavoriteMggVideo;
import tv.evrodor.entities.VodItem;

/**
 * Transaction to overwrite favorite videos list in Realm.
 */
final class ReplaceFavoriteMggVideosTransaction implements Realm.Transaction {
    private ArrayList videos;

    ReplaceFavoriteMggVideosTransaction(ArrayList videos) {
        this.videos = videos;
    }

    @Override
    public void execute(Realm realm) {
        // Deleting first means videos missing from the new list are dropped, and an empty list
        // leaves no favorites stored.
        realm.where(FavoriteMggVideo.class).findAll().deleteAllFromRealm(); // clear
        RealmList realmList = new RealmList();
        for (Object object : videos) {
            // Each element must be a VodItem, or the cast throws.
            realmList.add(new FavoriteMggVideo(((VodItem) object).getId()));
        }
        realm.copyToRealm(realmList);
    }
}
