/*
 * Handles the response to a credential login. On an API error it restores the button and clears
 * the password field. Otherwise it saves the password and enables auto-login when remember-me is
 * checked, then stores the account and starts the main activity.
 */
package tv.evrodor.callbacks;

import java.util.Map;

import tv.evrodor.config.AppHelper;
import tv.kartina.mobile.israel.R;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.login.Account;
import tv.evrodor.request.KartinaTvRequest;

final class LoginResponseListener extends KartinaTvRequest.KartinaTvResponseHandler {
    private AccountLoginHelper host;
    /**
     * The same parameter map that was sent; its "pass" entry is what gets saved when remember-me
     * is on.
     */
    private Map params;

    LoginResponseListener(final AccountLoginHelper callback, final Map params) {
        host = callback;
        this.params = params;
    }

    @Override
    public final void deliver(final Object response, final KartinaTvRequest request) {
        final Account account = (Account) response;
        // Auto-login flags are cleared before the outcome is known, so a failed login also leaves
        // them cleared.
        AccountLoginHelper.clearAutoLoginFlags(host.activity);
        if (AppUtils.handleApiErrorActivity(host.activity, account.getError(), request)) {
            AccountLoginHelper.showLoginButton(host);
            host.passwordText.setText("");
        } else {
            if (host.rememberMeCheck.isChecked()) {
                Account.saveAccountData((String) params.get("pass"), account);
                AppHelper.putBoolean(R.string.auto_in_key, true);
            }
            AppDataHelper.saveAccount(account);
            AccountLoginHelper.startMainActivity(host.activity);
        }
    }

}
