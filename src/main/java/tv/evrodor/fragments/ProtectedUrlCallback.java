/*
 * Success handler for a protected channel's stream URL: it may clear the askParentCode flag, then
 * passes the URL, the channel and the owner's selected item to AppHelper.playChannel.
 */
package tv.evrodor.fragments;

import tv.evrodor.config.AppHelper;

import tv.kartina.mobile.israel.R;
import tv.evrodor.entities.login.ChannelUrl;
import tv.evrodor.request.KartinaTvRequest;

final class ProtectedUrlCallback extends
        KartinaTvRequest.KartinaTvResponseHandler {

    private ChannelProtectClickListener clickListener;

    ProtectedUrlCallback(ChannelProtectClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void deliver(Object response, KartinaTvRequest request) {
        ChannelUrl channelUrl = (ChannelUrl) response;
        // For a stored parent-mode value of 0 or 1 the flag is set to false; a value of 2 or more
        // leaves it unchanged.
        if (AppHelper.getListNumber(R.string.parent_mode_key) < 2) {
            AppHelper.putBoolean(
                    "askParentCode", false);
        }
        AppHelper.playChannel(clickListener.owner, channelUrl, clickListener.channel,
                clickListener.owner.selectedItem, request);
    }
}
