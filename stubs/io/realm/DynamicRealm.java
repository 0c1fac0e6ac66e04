// Stand-in for io.realm.DynamicRealm (Realm Java 4.x): the stored schema that a
// migration works on.
package io.realm;

public class DynamicRealm {
    DynamicRealm() {
    }

    public RealmSchema getSchema() {
        return RealmSchema.stored;
    }
}
