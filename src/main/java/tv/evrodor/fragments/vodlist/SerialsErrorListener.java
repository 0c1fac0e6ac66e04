/*
 * Reports a failed serials request by passing the Volley error, the fragment, and its
 * swipe-refresh layout and progress bar to AppUtils.showVolleyErrorSupportFragmentViews.
 */
package tv.evrodor.fragments.vodlist;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class SerialsErrorListener implements Response.ErrorListener {
    private StartVodListFragment fragment;

    SerialsErrorListener(StartVodListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.showVolleyErrorSupportFragmentViews(fragment, error, fragment.swipeRefreshLayout, fragment.progressBar);
    }
}
