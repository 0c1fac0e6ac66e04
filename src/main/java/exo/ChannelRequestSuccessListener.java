package exo;

import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.Channel;
import tv.evrodor.entities.login.ChannelUrl;
import tv.evrodor.request.KartinaTvRequest;

/**
 * Plays the URL got for a channel at a time: live when the request was seekable, else from the
 * archive at that time. The player is rebuilt on the new URL and the controls are set to the
 * offset of the time into the channel's programme.
 */
final class ChannelRequestSuccessListener extends KartinaTvRequest.KartinaTvResponseHandler<ChannelUrl> {
    private PlayerActivity activity;
    private Channel channel;
    private boolean seekable;
    private long timestamp;
    private boolean keepPosition;

    ChannelRequestSuccessListener(PlayerActivity activity, Channel channel, boolean seekable, long timestamp,
                                  boolean keepPosition) {
        this.activity = activity;
        this.channel = channel;
        this.seekable = seekable;
        this.timestamp = timestamp;
        this.keepPosition = keepPosition;
    }

    @Override
    public void deliver(ChannelUrl response, KartinaTvRequest request) {
        // On an API error only the spinner goes. The player and the channel are left unchanged.
        if (AppUtils.handleApiErrorActivity(activity, response.getError(), request)) {
            activity.loadingIndicator.hide();
            return;
        }
        channel.setLive(seekable);
        // The channel gets its new URL before the old player is released and a new one built.
        activity.loadingIndicator.load(channel, response.getUrl());
        activity.releasePlayer();
        if (!keepPosition) {
            // The resume position is dropped before initializePlayer unless it was asked to be
            // kept.
            activity.clearResumePosition();
        }
        activity.initializePlayer();
        // Offset in seconds into the programme. A timestamp of 1600 with an EPG start of 1000
        // gives 600.
        activity.playerView.setChannel(channel, timestamp - channel.getEpgStart());
    }
}
