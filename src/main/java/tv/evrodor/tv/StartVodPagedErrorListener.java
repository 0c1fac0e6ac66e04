/*
 * Volley error callback for the category 2 request (AppHelper.startFilmsUrl). It has AppUtils show
 * the error on the browse fragment that hosts the rows fragment.
 */
package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class StartVodPagedErrorListener implements Response.ErrorListener {

    private StartTabFragment.StartVodRowsFragment fragment;

    StartVodPagedErrorListener(StartTabFragment.StartVodRowsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.showVolleyErrorFragment(fragment.getParentFragment(), error);
    }

}
