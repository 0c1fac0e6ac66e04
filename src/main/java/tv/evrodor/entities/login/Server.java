/*
 * One entry of StreamServer's list: an IP string and a description read from the JSON key descr.
 */
package tv.evrodor.entities.login;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Server extends RealmObject {
    @SerializedName("ip") private String ip;
    @SerializedName("descr") private String description;

    public String getIp() {
        return ip;
    }

    public String getDescription() {
        return description;
    }
}
