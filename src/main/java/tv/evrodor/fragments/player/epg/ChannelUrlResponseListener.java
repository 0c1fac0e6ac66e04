/*
 * Handles the server's answer to a stream request sent with a typed parent code. If the response
 * carries no API error, a URL that still contains "protected" reopens the code dialog for the same
 * channel. Any other URL makes the channel both the shown and the playing channel of the fragment,
 * and the activity is asked to play it.
 */
package tv.evrodor.fragments.player.epg;

import tv.evrodor.config.AppHelper;

import tv.kartina.mobile.israel.R;
import tv.evrodor.callbacks.ServerClock;
import tv.evrodor.common.OnChannelFavoriteListener;
import tv.evrodor.config.AppUtils;
import tv.evrodor.entities.login.ChannelUrl;
import tv.evrodor.request.KartinaTvRequest;

final class ChannelUrlResponseListener extends KartinaTvRequest.KartinaTvResponseHandler {

    private ProtectCodeClickListener protectListener;

    ChannelUrlResponseListener(ProtectCodeClickListener protectListener) {
        this.protectListener = protectListener;
    }

    @Override
    public void deliver(Object response, KartinaTvRequest request) {
        ChannelUrl channelUrl = (ChannelUrl) response;
        // When this call returns true, nothing else happens for this response.
        if (!AppUtils.handleApiErrorSupportFragmentLayout(protectListener.playerFragment, channelUrl.getError(), request, null)) {
            if (channelUrl.getUrl().contains("protected")) {
                protectListener.playerFragment.onChannelSelected(protectListener.channel);
            } else {
                // When the stored parent mode index is below 2, the "askParentCode" preference is
                // set to false. At 2 or above it is left as it is.
                if (AppHelper.getListNumber(R.string.parent_mode_key) < 2) {
                    AppHelper.putBoolean("askParentCode", false);
                }
                // Live channels start at the server's current time and archived ones at their
                // programme start, both in seconds, matching what playArchive passes.
                long selectedTimeSeconds = protectListener.channel.isLive()
                        ? ServerClock.getCurrentTimeSeconds() : protectListener.channel.getEpgStart();
                protectListener.playerFragment.channel = protectListener.channel;
                protectListener.playerFragment.playingChannel = protectListener.channel;
                ((OnChannelFavoriteListener) protectListener.playerFragment.getActivity()).
                        onChannelFavoriteToggled(protectListener.channel, selectedTimeSeconds);
            }
        }
    }
}
