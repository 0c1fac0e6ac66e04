package tv.evrodor.callbacks;

import io.realm.be;
import tv.evrodor.entities.realm.EpgRealm;

/**
 * Filters EpgRealm records on dateUTC against server time minus 15 days.
 */
final class EpgCleanupTransaction implements be.a_2 {
    @Override public void a(be realm) {
        // Uses server time rather than the device clock.
        long currentTimeMillis = ServerClock.getCurrentTimeMillis();
        // 1296000000 ms / 86400000 ms per day = 15 days.
        realm.a(EpgRealm.class)
                .b("dateUTC", currentTimeMillis - 1296000000L)
                .a().a();
    }
}
