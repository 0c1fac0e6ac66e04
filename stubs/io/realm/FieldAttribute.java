// Stand-in for io.realm.FieldAttribute (Realm Java 4.x).
package io.realm;

public enum FieldAttribute {
    /**
     * Only PRIMARY_KEY here; Realm also defines INDEXED and REQUIRED.
     */
    PRIMARY_KEY
}
