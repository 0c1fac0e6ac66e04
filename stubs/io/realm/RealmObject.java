// Stand-in for io.realm.RealmObject (Realm Java 4.x): base of the stored entities.
package io.realm;

public abstract class RealmObject {
    /** Removes this stored object from the store. */
    public final void deleteFromRealm() {
        Realm.delete(this);
    }
}
