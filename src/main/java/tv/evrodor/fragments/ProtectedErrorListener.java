package tv.evrodor.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

/**
 * Shows protected URL request errors on the owning fragment.
 */
final class ProtectedErrorListener implements Response.ErrorListener {

    private ChannelProtectClickListener context;

    ProtectedErrorListener(ChannelProtectClickListener context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.showVolleyErrorFragment(context.owner, error);
    }
}
