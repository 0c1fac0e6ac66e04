/*
 * Reports any Volley error from a VodGenresFragment row request through
 * AppUtils.showVolleyErrorFragment, with no attached check and no change to the row.
 */
package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class RowErrorListener
implements Response.ErrorListener {
    private VodGenresFragment fragment;

    RowErrorListener(VodGenresFragment vodGenresFragment) {
        this.fragment = vodGenresFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        AppUtils.showVolleyErrorFragment(this.fragment, volleyError);
    }
}
