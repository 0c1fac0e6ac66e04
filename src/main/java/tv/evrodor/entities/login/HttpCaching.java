/*
 * Holds the http_caching setting in the same scope, name and value shape as Bitrate and
 * StreamServer. It also carries a list of plain strings wrapped as RealmString so Realm can store
 * them.
 */
package tv.evrodor.entities.login;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

import tv.evrodor.entities.RealmString;

public class HttpCaching extends RealmObject {
    @SerializedName("scope") private String scope;
    @SerializedName("name") private String name;
    @SerializedName("value") private String value;
    @SerializedName("list") private RealmList<RealmString> list;

    public String getScope() {
        return scope;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public RealmList<RealmString> getList() {
        return list;
    }
}
