// Stand-in for io.realm.RealmResults (Realm Java 4.x): the stored objects a query
// found, in query order.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    RealmResults() {
    }

    public boolean deleteAllFromRealm() {
        for (E object : this) Realm.delete(object);
        boolean deleted = !isEmpty();
        clear();
        return deleted;
    }

    public boolean deleteFirstFromRealm() {
        if (isEmpty()) return false;
        Realm.delete(remove(0));
        return true;
    }
}
