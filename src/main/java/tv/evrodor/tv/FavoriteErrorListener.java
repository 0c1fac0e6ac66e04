/*
 * Handles a network failure of a favourite change. It shows the error and reverts the fragment's
 * favourite action, but only while the fragment is attached.
 */
package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class FavoriteErrorListener implements Response.ErrorListener {
    private InfoTVFragment fragment;
    private boolean wasFavorite;

    FavoriteErrorListener(InfoTVFragment fragment, boolean wasFavorite) {
        this.fragment = fragment;
        this.wasFavorite = wasFavorite;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // If the fragment is detached there is no error message and no revert.
        if (fragment.isAdded()) {
            AppUtils.showVolleyErrorFragment(fragment, error);
            fragment.updateFavoriteAction(!wasFavorite);
        }
    }
}
