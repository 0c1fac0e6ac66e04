/*
 * Holds the stream_server setting: its scope, name and current value, plus a RealmList of Server
 * entries, each with an IP and description. The list is stored by Realm together with Settings.
 */
package tv.evrodor.entities.login;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class StreamServer extends RealmObject {
    @SerializedName("scope") private String scope;
    @SerializedName("name") private String name;
    @SerializedName("value") private String value;
    @SerializedName("list") private RealmList<Server> list;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public RealmList<Server> getList() {
        return list;
    }

    public String getScope() {
        return scope;
    }
}
