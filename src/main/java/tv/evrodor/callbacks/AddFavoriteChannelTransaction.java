package tv.evrodor.callbacks;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import tv.evrodor.entities.FavoriteChannel;

/**
 * Transaction to write favorite channel to Realm.
 */
final class AddFavoriteChannelTransaction implements Realm.Transaction {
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
    public void execute(Realm realm) {
        // Favorites are sorted by dateAdded, oldest first, so the trimming below drops the oldest.
        RealmResults<FavoriteChannel> favorites = realm.where(FavoriteChannel.class)
                .sort("dateAdded", Sort.ASCENDING).findAll();

        // trim the stored list down to 7 entries before adding, so 8 remain
        for (int i = favorites.size(); i > 7; i--) {
            // Runs once per entry above 7; for example, 11 stored entries give 4 calls.
            favorites.deleteFirstFromRealm();
        }

        // Falls back to a fresh entry keyed by channelId when no channel object was passed.
        realm.copyToRealmOrUpdate(channel == null ? new FavoriteChannel(channelId) : channel);
    }
}
