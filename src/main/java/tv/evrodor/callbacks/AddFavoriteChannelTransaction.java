package tv.evrodor.callbacks;

import io.realm.be;
import io.realm.bw;
import io.realm.ch;

import tv.evrodor.entities.FavoriteChannel;

/**
 * Transaction to write favorite channel to Realm.
 */
final class AddFavoriteChannelTransaction implements be.a_2 {
    /**
     * When null, a new FavoriteChannel is built from channelId instead.
     */
    private FavoriteChannel channel;
    private int channelId;

    AddFavoriteChannelTransaction(FavoriteChannel channel, int channelId) {
        this.channel = channel;
        this.channelId = channelId;
    }

    @Override
    public void a(be realm) {
        // Favorites are sorted by dateAdded, oldest first, so the trimming below drops the oldest.
        bw<FavoriteChannel> favorites = realm.a(FavoriteChannel.class)
                .a("dateAdded", ch.ASCENDING).a();

        // trim the stored list down to 7 entries before adding, so 8 remain
        for (int i = favorites.size(); i > 7; i--) {
            // Runs once per entry above 7; for example, 11 stored entries give 4 calls.
            favorites.b();
        }

        // Falls back to a fresh entry keyed by channelId when no channel object was passed.
        realm.b(channel == null ? new FavoriteChannel(channelId) : channel);
    }
}
