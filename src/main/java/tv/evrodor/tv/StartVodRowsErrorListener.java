/*
 * Volley error callback for the category 3 request (AppHelper.startSerialsUrl). It passes the
 * error to AppUtils for display on the hosting browse fragment.
 */
package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class StartVodRowsErrorListener implements Response.ErrorListener {

    private StartTabFragment.StartVodRowsFragment fragment;

    StartVodRowsErrorListener(StartTabFragment.StartVodRowsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.showVolleyErrorFragment(fragment.getParentFragment(), error);
    }

}
