/*
 * Realm transaction that deletes one managed favorite channel record.
 */
package tv.evrodor.callbacks;

import io.realm.Realm;

import tv.evrodor.entities.FavoriteChannel;

/**
 * Transaction to delete favorite channel from Realm.
 */
final class RemoveFavoriteChannelTransaction implements Realm.Transaction {
    private FavoriteChannel channel;

    RemoveFavoriteChannelTransaction(FavoriteChannel channel) {
        this.channel = channel;
    }

    @Override
    public void execute(Realm realm) {
        // A null channel makes the transaction do nothing instead of failing.
        if (channel != null)
            channel.deleteFromRealm();
    }
}
