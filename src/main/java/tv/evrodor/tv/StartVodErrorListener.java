/*
 * On a failed search request for StartVodSearchFragment, hides the host SearchActivity's loading
 * overlay and then shows the Volley error through its activity.
 */
package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class StartVodErrorListener
implements Response.ErrorListener {
    private StartVodSearchFragment fragment;

    StartVodErrorListener(StartVodSearchFragment startVodSearchFragment) {
        this.fragment = startVodSearchFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        ((SearchActivity) this.fragment.getActivity()).hideLoading();
        AppUtils.showVolleyError(this.fragment.getActivity(), volleyError);
    }
}
