/*
 * Inserts the EPG entry, or overwrites the stored row with the same primary key, through
 * copyToRealmOrUpdate.
 */
package tv.evrodor.callbacks;

import io.realm.Realm;
import tv.evrodor.entities.realm.EpgRealm;

final class EpgSaveTransaction implements Realm.Transaction {
    private EpgRealm epg;

    EpgSaveTransaction(EpgRealm epg) {
        this.epg = epg;
    }

    @Override public void execute(Realm realm) {
        realm.copyToRealmOrUpdate(epg);
    }
}
