/*
 * Shows a network error from a report request through the shared error helper, for the given
 * details fragment.
 */
package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class ReportErrorListener implements Response.ErrorListener {
    private InfoTVFragment fragment;

    ReportErrorListener(InfoTVFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        AppUtils.showVolleyErrorFragment(fragment, error);
    }
}
