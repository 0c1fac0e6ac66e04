/*
 * Volley error listener that passes any failed request's error, together with the
 * VodGenresFragment it was built with, to AppUtils.showVolleyErrorFragment.
 */
package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class BrowseErrorListener
implements Response.ErrorListener {
    private VodGenresFragment fragment;

    BrowseErrorListener(VodGenresFragment vodGenresFragment) {
        this.fragment = vodGenresFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        AppUtils.showVolleyErrorFragment(this.fragment, volleyError);
    }
}
