// Stand-in for io.realm.Sort (Realm Java 4.x).
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
