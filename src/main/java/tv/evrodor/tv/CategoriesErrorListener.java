/*
 * Reports a failed categories request by showing the Volley error through AppUtils, but only while
 * the fragment is attached, so getActivity() is not called after detach.
 */
package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class CategoriesErrorListener implements Response.ErrorListener {
    private IviCategoriesFragment fragment;

    CategoriesErrorListener(IviCategoriesFragment iviCategoriesFragment) {
        this.fragment = iviCategoriesFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (this.fragment.isAdded()) {
            AppUtils.showVolleyError(this.fragment.getActivity(), error);
        }
    }
}
