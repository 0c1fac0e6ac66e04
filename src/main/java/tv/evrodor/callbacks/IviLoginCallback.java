/*
 * Handles an Ivi login response for an IviEntry obtained earlier. The login result is stored in
 * Account before the listener is notified with the entry's URL and status.
 */
package tv.evrodor.callbacks;

import android.app.Activity;

import tv.evrodor.common.OnPairSelectedListener;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.ivi.IviEntry;
import tv.evrodor.entities.ivi.IviLogin;
import tv.evrodor.entities.login.Account;
import tv.evrodor.request.IviRequest;

final class IviLoginCallback extends IviRequest.IviResponseHandler {
    private Activity activity;
    private OnPairSelectedListener listener;
    private IviEntry entry;
    
    IviLoginCallback(Activity activity, OnPairSelectedListener listener, IviEntry entry) {
        this.activity = activity;
        this.listener = listener;
        this.entry = entry;
    }

    @Override
    public void deliver(Object responseObject, IviRequest request) {
        IviLogin response = (IviLogin) responseObject;
        // When handleError reports a handled error, neither the Ivi data is stored nor the
        // listener called.
        if (!AppUtils.handleError(activity, response.getError())) {
            Account.setIviData(response.getResult());
            listener.onPairSelected(entry.getUrl(), entry.getStatus());
        }
    }
}
