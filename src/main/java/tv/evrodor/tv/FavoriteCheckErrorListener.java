/*
 * On a failed favorite check, shows the not-favorite action quietly, with no error message and no
 * isAdded check.
 */
package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class FavoriteCheckErrorListener implements Response.ErrorListener {
    private MovieDetailsFragment fragment;

    FavoriteCheckErrorListener(MovieDetailsFragment movieDetailsFragment) {
        this.fragment = movieDetailsFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        this.fragment.updateFavoriteAction(false);
    }
}
