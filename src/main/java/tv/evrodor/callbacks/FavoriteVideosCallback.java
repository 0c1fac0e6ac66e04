/*
 * Handles a Vod response of favourite videos. The rows are saved through
 * AppDataHelper.saveFavoriteVideos only when the activity is not finishing and the response
 * carries no error; otherwise nothing happens.
 */
package tv.evrodor.callbacks;

import android.app.Activity;

import tv.evrodor.entities.Vod;
import tv.evrodor.request.KartinaTvRequest;

final class FavoriteVideosCallback extends KartinaTvRequest.KartinaTvResponseHandler {
    private Activity activity;

    FavoriteVideosCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void deliver(Object responseObject, KartinaTvRequest request) {
        Vod vod = (Vod) responseObject;
        if (!activity.isFinishing() && vod.getError() == null) {
            AppDataHelper.saveFavoriteVideos(vod.getRows());
        }
    }
}
