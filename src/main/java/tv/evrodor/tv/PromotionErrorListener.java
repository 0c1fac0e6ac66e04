/*
 * Shows a failed promotion request to the user through AppUtils, against the details fragment.
 */
package tv.evrodor.tv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

/**
 * Promotion message error listener.
 */
final class PromotionErrorListener implements Response.ErrorListener {

    private PromotionDetailFragment fragment;

    PromotionErrorListener(PromotionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.showVolleyErrorFragment(fragment, error);
    }

}
