/*
 * Feeds the Megogo endpoints into the shared VOD list fragment. The list URL becomes the favorites
 * URL when the list type is "fav" (case ignored), categories come from the info URL, and item
 * details open DetailsMegogoActivity.
 */
package tv.evrodor.fragments.megogo;

import tv.evrodor.config.AppHelper;
import android.support.v7.app.AppCompatActivity;

import tv.evrodor.activity.DetailsMegogoActivity;
import tv.evrodor.fragments.VodListFragment;

public final class MegogoFragment extends VodListFragment {

    @Override
    protected String getListMethod() {
        return listType.equalsIgnoreCase("fav") ? AppHelper.megogoFavoritesUrl() : AppHelper.megogoListUrl();
    }

    @Override
    protected String getCategoryMethod() {
        return AppHelper.megogoInfoUrl();
    }

    @Override
    protected Class<? extends AppCompatActivity> detailsActivityClass() {
        return DetailsMegogoActivity.class;
    }

}
