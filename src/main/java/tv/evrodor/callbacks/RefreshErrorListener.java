/*
 * Volley error listener for a support fragment with pull-to-refresh. It passes the error to
 * AppUtils.showVolleyErrorWithViews together with the refresh layout and progress bar.
 */
package tv.evrodor.callbacks;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class RefreshErrorListener implements Response.ErrorListener {
    private Fragment fragment;
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar progressBar;

    RefreshErrorListener(Fragment fragment, SwipeRefreshLayout refreshLayout, ProgressBar progressBar) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
        this.progressBar = progressBar;
    }

    @Override public void onErrorResponse(VolleyError error) {
        // getActivity is read when the error arrives, not when the listener is built.
        AppUtils.showVolleyErrorWithViews(fragment.getActivity(), error, refreshLayout, progressBar);
    }
}
