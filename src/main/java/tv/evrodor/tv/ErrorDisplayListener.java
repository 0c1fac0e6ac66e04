/*
 * Volley error listener that reports a failed request by passing the error to
 * AppUtils.showVolleyErrorFragment, together with the parent of the genre rows fragment it was
 * built with.
 */
package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class ErrorDisplayListener implements Response.ErrorListener {

    private IviCategoriesFragment.GenreRowsFragment fragment;

    ErrorDisplayListener(IviCategoriesFragment.GenreRowsFragment iviRowsFragment) {
        fragment = iviRowsFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // The parent is looked up when the error arrives, not when the listener is built.
        AppUtils.showVolleyErrorFragment(fragment.getParentFragment(), volleyError);
    }
}
