package tv.evrodor.callbacks;

import io.realm.be;
import io.realm.RealmList;

import java.util.ArrayList;

import tv.evrodor.entities.FavoriteVideo;
import tv.evrodor.entities.VodItem;

/**
 * Transaction to overwrite favorite videos list in Realm.
 */
final class ReplaceFavoriteVideosTransaction implements be.a_2 {
    /**
     * Raw list whose elements are cast to VodItem; any other element type throws
     * ClassCastException.
     */
    private ArrayList videos;

    ReplaceFavoriteVideosTransaction(ArrayList videos) {
        this.videos = videos;
    }

    @Override
    public void a(be realm) {
        // Clearing first makes the stored set equal to the given list; an empty list clears
        // everything.
        realm.a(FavoriteVideo.class).a().a(); // clear
        RealmList realmList = new RealmList();
        for (Object object : videos) {
            // Only the item id is persisted.
            realmList.add(new FavoriteVideo(((VodItem) object).getId()));
        }
        realm.a(realmList);
    }
}
