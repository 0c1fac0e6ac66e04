// Stand-in for io.realm.FieldAttribute (Realm Java 4.x, obfuscated name al).
package io.realm;

public enum al {
    /** PRIMARY_KEY. */
    b
}
