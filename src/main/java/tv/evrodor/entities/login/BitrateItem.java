/*
 * Pairs a setting value, read from the JSON key val, with its display title, as one entry of
 * Bitrate's item list.
 */
package tv.evrodor.entities.login;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class BitrateItem extends RealmObject {
    @SerializedName("val") private String val;
    @SerializedName("title") private String title;

    public String getValue() {
        return val;
    }

    public String getTitle() {
        return title;
    }
}
