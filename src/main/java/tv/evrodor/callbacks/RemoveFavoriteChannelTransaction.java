package tv.evrodor.callbacks;

import io.realm.be;

import tv.evrodor.entities.FavoriteChannel;

/**
 * Transaction to delete favorite channel from Realm.
 */
final class RemoveFavoriteChannelTransaction implements be.a_2 {
    /**
     * May be null; a null channel makes the transaction do nothing.
     */
    private FavoriteChannel channel;

    RemoveFavoriteChannelTransaction(FavoriteChannel channel) {
        this.channel = channel;
    }

    @Override
    public void a(be realm) {
        // Null check guards against deleting nothing; a non-null channel is removed from Realm.
        if (channel != null)
            channel.deleteFromRealm();
    }
}
