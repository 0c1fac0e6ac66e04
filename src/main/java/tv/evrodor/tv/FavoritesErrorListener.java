/*
 * Volley error callback for the favorites request of category 4 in StartVodRowsFragment; it passes
 * the error to AppUtils, which shows it on the enclosing browse fragment rather than on the rows
 * fragment.
 */
package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class FavoritesErrorListener implements Response.ErrorListener {

    private StartTabFragment.StartVodRowsFragment fragment;

    FavoritesErrorListener(StartTabFragment.StartVodRowsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.showVolleyErrorFragment(fragment.getParentFragment(), error);
    }

}
