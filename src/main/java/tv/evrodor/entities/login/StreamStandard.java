/*
 * Holds the stream_standard setting in the same scope, name and value shape as the other settings.
 * Its list holds StreamStandardItem entries, and each entry adds a title, a description and a
 * Catchup block.
 */
package tv.evrodor.entities.login;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class StreamStandard extends RealmObject {
    @SerializedName("scope") private String scope;
    @SerializedName("name") private String name;
    @SerializedName("value") private String value;
    @SerializedName("list") private RealmList<StreamStandardItem> list;

    public String getScope() {
        return scope;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public RealmList<StreamStandardItem> getList() {
        return list;
    }
}
