/*
 * Volley error listener that hands each failure to AppUtils.showVolleyErrorFragment on the parent
 * of the genre rows fragment it holds.
 */
package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class ErrorReportListener implements Response.ErrorListener {

    private IviCategoriesFragment.GenreRowsFragment fragment;

    ErrorReportListener(IviCategoriesFragment.GenreRowsFragment iviRowsFragment) {
        fragment = iviRowsFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // The parent is resolved at failure time, so it is whatever parent the fragment has then.
        AppUtils.showVolleyErrorFragment(fragment.getParentFragment(), volleyError);
    }
}
