/*
 * Error listener for a protected channel's request: each Volley error is shown through
 * AppUtils.showVolleyErrorFragment on the owner fragment of the originating
 * ChannelProtectClickListener.
 */
package tv.evrodor.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class ProtectedErrorListener implements Response.ErrorListener {

    private ChannelProtectClickListener clickListener;

    ProtectedErrorListener(ChannelProtectClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.showVolleyErrorFragment(clickListener.owner, error);
    }
}
