/*
 * Holds one time-zone setting with the same "name", "value" and "scope" keys as TimeShift but no
 * list, persisted in Realm and read through getters only.
 */
package tv.evrodor.entities.login;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class TimeZone extends RealmObject {

    @SerializedName("name")
    private String name;

    @SerializedName("value")
    private String value;

    @SerializedName("scope")
    private String scope;

    public TimeZone() {
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getScope() {
        return scope;
    }

}
