/*
 * Error listener for TvFragment's channel requests: each Volley error is shown through
 * AppUtils.showVolleyErrorFragment on that fragment.
 */
package tv.evrodor.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class TvErrorListener implements Response.ErrorListener {

    private TvFragment fragment;

    TvErrorListener(TvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.showVolleyErrorFragment(fragment, error);
    }
}
