package tv.evrodor.callbacks;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

/**
 * Shows network failures through the activity.
 */
final class ActivityErrorListener5 implements Response.ErrorListener {
    private Activity activity;

    ActivityErrorListener5(Activity activity) {
        this.activity = activity;
    }

    @Override public void onErrorResponse(VolleyError error) {
        AppUtils.showVolleyError(activity, error);
    }
}
