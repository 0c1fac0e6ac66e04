package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

/**
 * Reverts the optimistic favorite toggle after a network failure.
 */
final class FavoriteChangeErrorListener implements Response.ErrorListener {
    private boolean favorite;
    private MovieDetailsFragment f;

    FavoriteChangeErrorListener(MovieDetailsFragment movieDetailsFragment, boolean z) {
        this.f = movieDetailsFragment;
        this.favorite = z;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // This is skipped if the fragment is detached, because it needs resources and a host.
        if (this.f.isAdded()) {
            AppUtils.showVolleyErrorFragment(this.f, error);
            this.f.updateFavoriteAction(!this.favorite);
        }
    }
}
