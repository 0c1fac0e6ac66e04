/*
 * Handles a Vod response of favourite Mgg videos. The rows are saved through
 * AppDataHelper.saveFavoriteMggVideos only when the activity is not finishing and the response has
 * no error. Otherwise the response is dropped without any message.
 */
package tv.evrodor.callbacks;

import android.app.Activity;

import tv.evrodor.entities.Vod;
import tv.evrodor.request.KartinaTvRequest;

final class FavoriteMggVideosCallback extends KartinaTvRequest.KartinaTvResponseHandler {
    private Activity activity;

    FavoriteMggVideosCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void deliver(Object responseObject, KartinaTvRequest request) {
        Vod vod = (Vod) responseObject;
        if (!activity.isFinishing() && vod.getError() == null) {
            AppDataHelper.saveFavoriteMggVideos(vod.getRows());
        }
    }
}
