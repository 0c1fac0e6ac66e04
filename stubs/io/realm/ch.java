// Stand-in for io.realm.Sort (Realm Java 4.x, obfuscated name ch).
package io.realm;

public enum ch {
    ASCENDING,
    DESCENDING
}
