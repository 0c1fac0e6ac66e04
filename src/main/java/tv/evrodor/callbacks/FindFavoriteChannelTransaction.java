/*
 * Realm transaction that looks up the favorite channel whose idChannel equals the given id and
 * hands it to the listener while the transaction runs.
 */
package tv.evrodor.callbacks;

import io.realm.Realm;

import tv.evrodor.entities.FavoriteChannel;

/**
 * Transaction to retrieve favorite channel from Realm and pass it to the listener.
 */
final class FindFavoriteChannelTransaction implements Realm.Transaction {
    private FavoriteChannelSelectListener listener;
    private long channelId;

    FindFavoriteChannelTransaction(FavoriteChannelSelectListener listener, long channelId) {
        this.listener = listener;
        this.channelId = channelId;
    }

    @Override
    public void execute(Realm realm) {
        // Without a listener the query is skipped; when no row matches, findFirst yields null and
        // the listener receives null.
        if (listener != null) {
            listener.onFavoriteChannelSelected(
                    realm.where(FavoriteChannel.class).equalTo("idChannel", channelId).findFirst()
            );
        }
    }
}
