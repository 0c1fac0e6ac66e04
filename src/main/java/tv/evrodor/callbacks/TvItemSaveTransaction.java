/*
 * Inserts the TV item, or overwrites the stored row with the same primary key, through
 * copyToRealmOrUpdate.
 */
package tv.evrodor.callbacks;

import io.realm.Realm;
import tv.evrodor.entities.TVItemRealm;

final class TvItemSaveTransaction implements Realm.Transaction {
    private TVItemRealm item;

    TvItemSaveTransaction(TVItemRealm item) {
        this.item = item;
    }

    @Override public void execute(Realm realm) {
        realm.copyToRealmOrUpdate(item);
    }
}
