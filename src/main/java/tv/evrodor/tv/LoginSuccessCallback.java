package tv.evrodor.tv;

import tv.evrodor.callbacks.AccountLoginHelper;
import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.login.Account;
import tv.evrodor.request.KartinaTvRequest;

/**
 * Handles the reply to a login with saved credentials.
 */
final class LoginSuccessCallback
extends KartinaTvRequest.KartinaTvResponseHandler {
    private LoginStepFragment2 fragment;

    LoginSuccessCallback(LoginStepFragment2 loginStepFragment2) {
        this.fragment = loginStepFragment2;
    }

    /**
     * On an API error the user goes back to the login step. Otherwise the account is saved before
     * the main activity starts.
     */
    @Override
    public final void deliver(Object response, KartinaTvRequest kartinaTvRequest) {
        Account account = (Account)response;
        if (AppUtils.handleApiErrorFragment(this.fragment, account.getError(), kartinaTvRequest)) {
            LoginStepFragment2.showLoginStep(this.fragment);
            return;
        }
        AppDataHelper.saveAccount(account);
        AccountLoginHelper.startMainActivity(this.fragment.getActivity());
    }
}
