/*
 * Realm transaction that deletes all EpgRealm rows, leaving that table empty.
 */
package tv.evrodor.callbacks;

import io.realm.Realm;
import tv.evrodor.entities.realm.EpgRealm;

final class EpgClearTransaction implements Realm.Transaction {
    @Override public void execute(Realm realm) {
        realm.where(EpgRealm.class).findAll().deleteAllFromRealm();
    }
}
