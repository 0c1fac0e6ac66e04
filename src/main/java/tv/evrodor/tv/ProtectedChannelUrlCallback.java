/*
 * Plays a channel once its URL arrives. It uses the fragment, channel and item held by the
 * ProtectCodeClickListener that made the request.
 */
package tv.evrodor.tv;

import tv.evrodor.config.AppHelper;

import tv.kartina.mobile.israel.R;
import tv.evrodor.entities.login.ChannelUrl;
import tv.evrodor.request.KartinaTvRequest;

/**
 * Channel url response handler.
 */
final class ProtectedChannelUrlCallback extends KartinaTvRequest.KartinaTvResponseHandler {

    private ProtectCodeClickListener listener;

    ProtectedChannelUrlCallback(ProtectCodeClickListener fragment) {
        this.listener = fragment;
    }

    @Override
    public void deliver(Object response, KartinaTvRequest request) {
        final ChannelUrl url = (ChannelUrl) response;

        // When the parent mode list value is below 2, the "askParentCode" flag is set to false
        // before the channel plays.
        if (AppHelper.getListNumber(R.string.parent_mode_key) < 2) {
            AppHelper.putBoolean("askParentCode", false);
        }

        AppHelper.playChannel(listener.fragment, url, listener.channel, listener.fragment.tvItem, request);
    }

}
