/*
 * Handles a failed login request. Unless the activity is finishing, it restores the login button
 * and reports the error through AppUtils.handleError, staying on the current page.
 */
package tv.evrodor.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.evrodor.config.AppUtils;

final class LoginFailureListener implements Response.ErrorListener {
    private AccountLoginHelper host;

    LoginFailureListener(final AccountLoginHelper callback) {
        host = callback;
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        if (!host.activity.isFinishing()) {
            AccountLoginHelper.showLoginButton(host);
            AppUtils.handleError(host.activity, error);
        }
    }
}
