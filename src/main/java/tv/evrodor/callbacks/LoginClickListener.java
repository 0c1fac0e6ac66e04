/*
 * Checks the login form on click and starts a credential login through AccountLoginHelper. Empty
 * fields show a snackbar and nothing is sent. Otherwise the keyboard is hidden and the entered
 * login and password are added to Account's base login parameters.
 */
package tv.evrodor.callbacks;

import android.view.View;

import java.util.Map;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.entities.login.Account;

final class LoginClickListener implements View.OnClickListener {
    private AccountLoginHelper host;

    LoginClickListener(final AccountLoginHelper callback) {
        host = callback;
    }

    @Override
    public final void onClick(final View v) {
        // Only an exactly empty string is rejected, so a login of spaces passes this check.
        if (host.usernameText.getText().toString().equals(""))
            KartinaApp.showSnackbar(host.activity, host.activity.getString(R.string.login_not_empty));
        else if (host.passwordText.getText().toString().equals(""))
            KartinaApp.showSnackbar(host.activity, host.activity.getString(R.string.pass_not_empty));
        else {
            AccountLoginHelper.hideKeyboard(host, host.usernameText);
            AccountLoginHelper.hideKeyboard(host, host.passwordText);
            // The base parameters come from getLoginParams(false); the login and password are
            // added to them.
            final Map<String, String> params = Account
                    .getLoginParams(false);
            params.put("login", host.usernameText.getText().toString());
            params.put("pass", host.passwordText.getText().toString());
            host.loginWithCredentials(params);
        }
    }
}
