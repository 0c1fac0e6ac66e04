/*
 * Shows a failed movie info request to the user through AppUtils, against the favorites fragment.
 */
package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

/**
 * Movie info error listener.
 */
final class MovieInfoErrorListener implements Response.ErrorListener {

    private FavoritesFragment fragment;

    MovieInfoErrorListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.showVolleyErrorFragment(fragment, error);
    }

}
