/*
 * Shows the Volley error of a failed series row request through AppUtils.showVolleyErrorFragment;
 * the row it was meant to fill stays empty.
 */
package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class VideosErrorListener implements Response.ErrorListener {
    private MovieDetailsFragment fragment;

    VideosErrorListener(MovieDetailsFragment movieDetailsFragment) {
        this.fragment = movieDetailsFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        AppUtils.showVolleyErrorFragment(this.fragment, error);
    }
}
