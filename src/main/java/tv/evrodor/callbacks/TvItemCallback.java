/*
 * Handles a TVItem response for an activity. Unless AppUtils.handleApiErrorActivity consumes an
 * error, it saves a TVItemRealm copy through AppDataHelper and then passes the item to the
 * listener.
 */
package tv.evrodor.callbacks;

import android.app.Activity;

import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.TVItem;
import tv.evrodor.entities.TVItemRealm;
import tv.evrodor.request.KartinaTvRequest;

final class TvItemCallback extends KartinaTvRequest.KartinaTvResponseHandler {
    private Activity activity;
    private TVItemSelectListener listener;

    TvItemCallback(Activity activity, TVItemSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void deliver(Object responseObject, KartinaTvRequest request) {
        TVItem tvItem = (TVItem) responseObject;
        if (!AppUtils.handleApiErrorActivity(activity, tvItem.getError(), request)) {
            AppDataHelper.saveTvItem(new TVItemRealm(tvItem));
            // The listener is optional; when it is null only the notification is skipped, and the
            // save has already been requested.
            if (listener != null) {
                listener.onTvItemSelected(tvItem);
            }
        }
    }
}
