/*
 * Handles a network failure of the add or remove favorite request. While the fragment is attached
 * it shows the Volley error and reverts the action that handleAction had already switched to the
 * requested state.
 */
package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class FavoriteChangeErrorListener implements Response.ErrorListener {
    private boolean favorite;
    private MovieDetailsFragment fragment;

    FavoriteChangeErrorListener(MovieDetailsFragment movieDetailsFragment, boolean favorite) {
        this.fragment = movieDetailsFragment;
        this.favorite = favorite;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (this.fragment.isAdded()) {
            AppUtils.showVolleyErrorFragment(this.fragment, error);
            this.fragment.updateFavoriteAction(!this.favorite);
        }
    }
}
