/*
 * Receives a StartEntry from the Kartina API. If AppUtils.handleApiErrorActivity does not consume
 * an error, it passes the entry, the activity and the listener on to AppDataHelper.loginStart.
 */
package tv.evrodor.callbacks;

import android.app.Activity;

import tv.evrodor.common.OnPairSelectedListener;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.start.film.StartEntry;
import tv.evrodor.request.KartinaTvRequest;

final class StartEntryCallback extends KartinaTvRequest.KartinaTvResponseHandler {
    private Activity activity;
    private OnPairSelectedListener listener;
    
    StartEntryCallback(Activity activity, OnPairSelectedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void deliver(Object responseObject, KartinaTvRequest request) {
        StartEntry response = (StartEntry) responseObject;
        if (!AppUtils.handleApiErrorActivity(activity, response.getError(), request)) {
            // The listener is not called here; it is only handed on to the login step.
            AppDataHelper.loginStart(activity, response, listener);
        }
    }
}
