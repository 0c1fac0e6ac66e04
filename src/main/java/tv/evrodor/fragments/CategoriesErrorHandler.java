/*
 * Volley error listener for the IVI categories request: any network failure is passed to
 * AppUtils.showVolleyErrorFragment, with the owning IviCategoriesFragment as the fragment to
 * report in.
 */
package tv.evrodor.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class CategoriesErrorHandler implements Response.ErrorListener {
    private IviCategoriesFragment owner;

    CategoriesErrorHandler(IviCategoriesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.showVolleyErrorFragment(owner, error);
    }
}
