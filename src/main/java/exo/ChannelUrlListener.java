package exo;

import android.text.TextUtils;

import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.login.ChannelUrl;
import tv.evrodor.request.KartinaTvRequest;

/**
 * Gets the live URL of the current channel; it is kept when the channel has none yet, so the next
 * start of the player plays it.
 */
final class ChannelUrlListener extends KartinaTvRequest.KartinaTvResponseHandler<ChannelUrl> {
    private PlayerActivity activity;

    ChannelUrlListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void deliver(ChannelUrl response, KartinaTvRequest request) {
        // Stored only without an API error and when the current channel has no URL. A URL already
        // set is never overwritten.
        if (!AppUtils.handleApiErrorActivity(activity, response.getError(), request)
                && TextUtils.isEmpty(activity.loadingIndicator.getUrl())) {
            activity.loadingIndicator.getChannel().setUrl(response.getUrl());
        }
    }
}
