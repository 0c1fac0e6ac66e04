// Stand-in for io.realm.RealmObjectSchema (Realm Java 4.x): one class of the stored
// schema model, field name to type.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmObjectSchema {
    public final String name;
    public final Map<String, String> fields = new LinkedHashMap<>();
    public String primaryKey;

    RealmObjectSchema(String name) {
        this.name = name;
    }

    /**
     * Any class is accepted as a field type here; Realm throws IllegalArgumentException for
     * unsupported ones.
     */
    public RealmObjectSchema addField(String field, Class<?> type, FieldAttribute... attributes) {
        add(field, type.getSimpleName());
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.PRIMARY_KEY) primaryKey = field;
        }
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String field, RealmObjectSchema target) {
        return add(field, target.name);
    }

    public RealmObjectSchema addRealmListField(String field, RealmObjectSchema target) {
        return add(field, "RealmList<" + target.name + ">");
    }

    private RealmObjectSchema add(String field, String type) {
        if (fields.containsKey(field)) {
            throw new IllegalArgumentException("Field already exists in '" + name + "': " + field);
        }
        fields.put(field, type);
        return this;
    }
}
