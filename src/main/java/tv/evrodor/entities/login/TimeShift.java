/*
 * Holds one time-shift setting that Gson maps from the JSON keys "name", "value", "scope" and
 * "list" and that is stored in Realm. It has no setters, so its values come only from
 * deserialization or from Realm.
 */
package tv.evrodor.entities.login;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

import tv.evrodor.entities.RealmString;

public class TimeShift extends RealmObject {

    @SerializedName("name")
    private String name;

    @SerializedName("value")
    private String value;

    @SerializedName("scope")
    private String scope;

    @SerializedName("list")
    private RealmList<RealmString> list;

    public TimeShift() {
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

    public RealmList<RealmString> getList() {
        return list;
    }

}
