package tv.evrodor.common;

import tv.evrodor.entities.Channel;

/**
 * Interface for handling "favorite" button clicks
 */
public interface OnChannelFavoriteListener {
    /**
     * Executed when favorite button is clicked.
     *
     * @param channel fave-toggled channel
     * @param channelId fave-toggled channel id
     */
    void onChannelFavoriteToggled(Channel channel, long channelId);
}
