// Stand-in for io.realm.RealmSchema (Realm Java 4.x, obfuscated name bx): the stored schema model,
// class name to its fields, kept in memory with the schema version it is at.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class bx {
    /** The stored schema; null until a realm has been opened (or a test puts an older one here). */
    public static bx stored;
    public static long storedVersion;

    public final Map<String, bu> classes = new LinkedHashMap<>();

    /** get(String): null when the class is absent. */
    public bu a(String className) {
        return classes.get(className);
    }

    /** create(String). */
    public bu b(String className) {
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        bu schema = new bu(className);
        classes.put(className, schema);
        return schema;
    }

    /** remove(String). */
    public void c(String className) {
        if (classes.remove(className) == null) {
            throw new IllegalArgumentException("Cannot remove class because it is not in this Realm: " + className);
        }
    }
}
