// Stand-in for io.realm.RealmObjectSchema (Realm Java 4.x, obfuscated name bu): one class of the stored
// schema model, field name to type.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class bu {
    public final String name;
    public final Map<String, String> fields = new LinkedHashMap<>();
    public String primaryKey;

    bu(String name) {
        this.name = name;
    }

    /** addField(String, Class, FieldAttribute...). */
    public bu a(String field, Class<?> type, al... attributes) {
        add(field, type.getSimpleName());
        for (al attribute : attributes) {
            if (attribute == al.b) primaryKey = field;
        }
        return this;
    }

    /** addRealmObjectField(String, RealmObjectSchema). */
    public bu a(String field, bu target) {
        return add(field, target.name);
    }

    /** addRealmListField(String, RealmObjectSchema). */
    public bu b(String field, bu target) {
        return add(field, "RealmList<" + target.name + ">");
    }

    private bu add(String field, String type) {
        if (fields.containsKey(field)) {
            throw new IllegalArgumentException("Field already exists in '" + name + "': " + field);
        }
        fields.put(field, type);
        return this;
    }
}
