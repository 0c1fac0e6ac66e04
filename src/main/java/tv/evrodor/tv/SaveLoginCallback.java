/*
 * Finishes a login made with newly entered credentials. On an API error it returns to the login
 * step. Otherwise it stores the account with the pass argument, turns on auto login and opens the
 * main activity.
 */
package tv.evrodor.tv;

import tv.evrodor.config.AppHelper;

import tv.kartina.mobile.israel.R;
import tv.evrodor.callbacks.AccountLoginHelper;
import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.login.Account;
import tv.evrodor.request.KartinaTvRequest;

final class SaveLoginCallback
extends KartinaTvRequest.KartinaTvResponseHandler {
    private LoginProgressFragment fragment;

    SaveLoginCallback(LoginProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void deliver(Object response, KartinaTvRequest kartinaTvRequest) {
        Account account = (Account)response;
        if (AppUtils.handleApiErrorActivity(this.fragment.getActivity(), account.getError(), kartinaTvRequest)) {
            LoginProgressFragment.showLoginStep(this.fragment);
            return;
        }
        // pass is read from the same fragment arguments the login request was built from.
        Account.saveAccountData(this.fragment.getArguments().getString("pass"), account);
        AppHelper.putBoolean(R.string.auto_in_key, true);
        AppDataHelper.saveAccount(account);
        AccountLoginHelper.startMainActivity(this.fragment.getActivity());
    }
}
