/*
 * Volley error listener for the start genres request: each failure goes to
 * AppUtils.showVolleyErrorFragment, reported in the owning StartParentFragment.
 */
package tv.evrodor.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class StartGenresErrorHandler implements Response.ErrorListener {
    private StartParentFragment owner;

    StartGenresErrorHandler(StartParentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.showVolleyErrorFragment(owner, error);
    }
}
