// Stand-in for io.realm.RealmSchema (Realm Java 4.x): the stored schema model,
// class name to its fields, kept in memory with the schema version it is at.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {
    /** The stored schema; null until a realm has been opened (or a test puts an older one here). */
    public static RealmSchema stored;
    public static long storedVersion;

    public final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    /** Null when the class is absent. */
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema schema = new RealmObjectSchema(className);
        classes.put(className, schema);
        return schema;
    }

    public void remove(String className) {
        if (classes.remove(className) == null) {
            throw new IllegalArgumentException("Cannot remove class because it is not in this Realm: " + className);
        }
    }
}
