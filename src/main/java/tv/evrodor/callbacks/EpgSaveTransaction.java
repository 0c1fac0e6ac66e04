package tv.evrodor.callbacks;

import io.realm.be;
import tv.evrodor.entities.realm.EpgRealm;

/**
 * Passes the EPG object to the realm inside the transaction.
 */
final class EpgSaveTransaction implements be.a_2 {
    private EpgRealm epg;

    EpgSaveTransaction(EpgRealm epg) {
        this.epg = epg;
    }

    @Override public void a(be realm) {
        realm.b(epg);
    }
}
