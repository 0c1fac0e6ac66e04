package tv.evrodor.callbacks;

import io.realm.be;
import tv.evrodor.entities.realm.EpgRealm;

/**
 * Runs the chained calls on every EpgRealm record, with no filter.
 */
final class EpgClearTransaction implements be.a_2 {
    @Override public void a(be realm) {
        realm.a(EpgRealm.class).a().a();
    }
}
