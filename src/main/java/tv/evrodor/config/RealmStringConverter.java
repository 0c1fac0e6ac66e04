/*
 * Gson deserializer that wraps each element of a JSON string array in a RealmString and adds it to
 * a new RealmList, keeping the order.
 */
package tv.evrodor.config;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import io.realm.RealmList;

import tv.evrodor.entities.RealmString;

/**
 * Reads a JSON array of strings into a RealmList of RealmString.
 */
public final class RealmStringConverter implements JsonDeserializer<RealmList<RealmString>> {

    @Override
    public RealmList<RealmString> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        RealmList<RealmString> list = new RealmList<>();
        // Input that is not an array, such as an object or a single string, gives an empty list
        // instead of an error.
        if (json.isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray()) {
                // A JSON null becomes a RealmString holding null. A number or boolean is read
                // through getAsString as its text, so 5 gives "5".
                list.add(new RealmString(element.isJsonNull() ? null : element.getAsString()));
            }
        }
        return list;
    }
}
