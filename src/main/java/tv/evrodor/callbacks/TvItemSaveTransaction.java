package tv.evrodor.callbacks;

import io.realm.be;
import tv.evrodor.entities.TVItemRealm;

/**
 * Passes the TV item to the realm inside the transaction.
 */
final class TvItemSaveTransaction implements be.a_2 {
    private TVItemRealm item;

    TvItemSaveTransaction(TVItemRealm item) {
        this.item = item;
    }

    @Override public void a(be realm) {
        realm.b(item);
    }
}
