// Stand-in for io.realm.DynamicRealm (Realm Java 4.x, obfuscated name y): the stored schema that a
// migration works on.
package io.realm;

public class y {
    y() {
    }

    /** getSchema(). */
    public bx j() {
        return bx.stored;
    }
}
