/*
 * Volley error listener for the movies genres request: each failure goes to
 * AppUtils.showVolleyErrorFragment, reported in the owning MoviesParentFragment.
 */
package tv.evrodor.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class GenresErrorHandler implements Response.ErrorListener {
    private MoviesParentFragment owner;

    GenresErrorHandler(MoviesParentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.showVolleyErrorFragment(owner, error);
    }
}
