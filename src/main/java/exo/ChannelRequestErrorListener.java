package exo;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

/**
 * A failed channel URL request: the spinner goes and the error is shown.
 */
final class ChannelRequestErrorListener implements Response.ErrorListener {
    private PlayerActivity activity;

    ChannelRequestErrorListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The spinner goes first, so a failed request does not leave it spinning.
        activity.loadingIndicator.hide();
        AppUtils.showVolleyError(activity, error);
    }
}
