/*
 * On a failed search request, hides the SearchActivity loading overlay and shows the Volley error,
 * but only while IviSearchFragment is still attached, because both steps go through its activity.
 */
package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class IviSearchErrorListener
implements Response.ErrorListener {
    private IviSearchFragment fragment;

    IviSearchErrorListener(IviSearchFragment iviSearchFragment) {
        this.fragment = iviSearchFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        if (this.fragment.isAdded()) {
            ((SearchActivity) this.fragment.getActivity()).hideLoading();
            AppUtils.showVolleyError(this.fragment.getActivity(), volleyError);
        }
    }
}
