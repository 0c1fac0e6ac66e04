package tv.evrodor.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class LoginErrorListener implements Response.ErrorListener {
    private AccountLoginHelper host;

    LoginErrorListener(final AccountLoginHelper callback) {
        host = callback;
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        // Skipped while finishing; otherwise it restores the form and returns to the form page before
        // reporting the error.
        if (!host.activity.isFinishing()) {
            AccountLoginHelper.showLoginButton(host);
            host.viewPager.setCurrentItem(1, true);
            AppUtils.handleError(host.activity, error);
        }
    }
}
