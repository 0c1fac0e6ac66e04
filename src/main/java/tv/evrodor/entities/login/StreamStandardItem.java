/*
 * One option in StreamStandard's list: a value, a title, a description and a nested Catchup object
 * with its length and delay. Gson fills all the fields and Realm stores them.
 */
package tv.evrodor.entities.login;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class StreamStandardItem extends RealmObject {
    @SerializedName("value") private String value;
    @SerializedName("title") private String title;
    @SerializedName("description") private String description;
    @SerializedName("catchup") private Catchup catchup;

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Catchup getCatchup() {
        return catchup;
    }
}
