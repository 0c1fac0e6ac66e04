// Stand-in for io.realm.RealmResults (Realm Java 4.x, obfuscated name bw): the stored objects a query
// found, in query order.
package io.realm;

import java.util.ArrayList;

public class bw<E extends RealmObject> extends ArrayList<E> {
    bw() {
    }

    /** deleteAllFromRealm(). */
    public boolean a() {
        for (E object : this) be.delete(object);
        boolean deleted = !isEmpty();
        clear();
        return deleted;
    }

    /** deleteFirstFromRealm(). */
    public boolean b() {
        if (isEmpty()) return false;
        be.delete(remove(0));
        return true;
    }
}
