package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed status check just shows the item as not favorite, with no error message.
 */
final class FavoriteCheckErrorListener implements Response.ErrorListener {
    private MovieDetailsFragment f;

    FavoriteCheckErrorListener(MovieDetailsFragment movieDetailsFragment) {
        this.f = movieDetailsFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        this.f.updateFavoriteAction(false);
    }
}
