/*
 * Callback through which a chosen FavoriteChannel is handed to its listener.
 */
package tv.evrodor.callbacks;

import tv.evrodor.entities.FavoriteChannel;

public interface FavoriteChannelSelectListener {
    void onFavoriteChannelSelected(FavoriteChannel favoriteChannel);
}
