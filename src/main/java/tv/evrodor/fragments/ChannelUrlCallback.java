/*
 * Success handler for a channel stream URL request: it casts the delivered object to ChannelUrl
 * and passes it, the clicked channel and the request to AppHelper.playChannel.
 */
package tv.evrodor.fragments;

import tv.evrodor.config.AppHelper;

import tv.evrodor.entities.Channel;
import tv.evrodor.entities.login.ChannelUrl;
import tv.evrodor.request.KartinaTvRequest;

/**
 * Handle loading playing channelUrl.
 */
final class ChannelUrlCallback extends KartinaTvRequest.KartinaTvResponseHandler {

    private TvFragment fragment;
    private Channel channel;

    ChannelUrlCallback(TvFragment fragment, Channel channel) {
        this.fragment = fragment;
        this.channel = channel;
    }

    @Override
    public void deliver(Object obj, KartinaTvRequest request) {
        ChannelUrl channelUrl = (ChannelUrl) obj;
        // tvItem is read at delivery time, so a reload that finished in the meantime changes what
        // is passed.
        AppHelper.playChannel(fragment, channelUrl, channel,
                fragment.tvItem, request);
    }
}
