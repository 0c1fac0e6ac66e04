/*
 * Handles a Start login response for a StartEntry obtained earlier. After AppUtils.handleError is
 * consulted, it stores the login data with the entry's API key in Account. It queues an
 * asynchronous Realm save of the response, then notifies the listener with the entry's URL and
 * status.
 */
package tv.evrodor.callbacks;

import android.app.Activity;

import io.realm.Realm;
import tv.evrodor.common.OnPairSelectedListener;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.login.Account;
import tv.evrodor.entities.start.StartLogin;
import tv.evrodor.entities.start.film.StartEntry;
import tv.evrodor.request.KartinaJsonRequest;

final class StartLoginCallback extends KartinaJsonRequest.KartinaJsonResponseHandler {
    private Activity activity;
    private StartEntry entry;
    private OnPairSelectedListener listener;
    
    StartLoginCallback(Activity activity, StartEntry entry, OnPairSelectedListener listener) {
        this.activity = activity;
        this.entry = entry;
        this.listener = listener;
    }

    @Override
    public void deliver(Object responseObject, KartinaJsonRequest request) {
        StartLogin response = (StartLogin) responseObject;
        // No error is read from the response; a null Error is passed, so the outcome rests on how
        // handleError treats null.
        if (!AppUtils.handleError(activity, (tv.evrodor.entities.Error) null)) {
            Account.setStartData(response, entry.getApiKey());
            Realm.getDefaultInstance().executeTransactionAsync(new SaveStartLoginTransaction(response));
            // The save is asynchronous, so it may still be running when the listener is called.
            listener.onPairSelected(entry.getUrl(), entry.getStatus());
        }
    }
}
