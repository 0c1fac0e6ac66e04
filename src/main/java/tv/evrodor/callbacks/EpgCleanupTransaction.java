/*
 * Deletes every stored EPG row whose dateUTC is more than 1296000000 ms before ServerClock's
 * current time, which is 15 days when dateUTC is in milliseconds.
 */
package tv.evrodor.callbacks;

import io.realm.Realm;
import tv.evrodor.entities.realm.EpgRealm;

final class EpgCleanupTransaction implements Realm.Transaction {
    @Override public void execute(Realm realm) {
        long currentTimeMillis = ServerClock.getCurrentTimeMillis();
        realm.where(EpgRealm.class)
                .lessThan("dateUTC", currentTimeMillis - 1296000000L)
                .findAll().deleteAllFromRealm();
    }
}
