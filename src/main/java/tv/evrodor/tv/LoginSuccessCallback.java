/*
 * Handles the answer to a stored-credential login. The answer is ignored if LoginProgressFragment
 * is detached, and the screen goes back to the login step when AppUtils reports an API error.
 * Otherwise the account is saved and the main activity started.
 */
package tv.evrodor.tv;

import tv.evrodor.callbacks.AccountLoginHelper;
import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.login.Account;
import tv.evrodor.request.KartinaTvRequest;

final class LoginSuccessCallback
extends KartinaTvRequest.KartinaTvResponseHandler {
    private LoginProgressFragment fragment;

    LoginSuccessCallback(LoginProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void deliver(Object response, KartinaTvRequest kartinaTvRequest) {
        Account account = (Account)response;
        if (!this.fragment.isAdded()) {
            return;
        }
        // A true result means the error was handled, so the account is not saved.
        if (AppUtils.handleApiErrorFragment(this.fragment, account.getError(), kartinaTvRequest)) {
            LoginProgressFragment.showLoginStep(this.fragment);
            return;
        }
        AppDataHelper.saveAccount(account);
        AccountLoginHelper.startMainActivity(this.fragment.getActivity());
    }
}
