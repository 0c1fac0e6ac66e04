/*
 * Holds the account part of a login response: the login name and the packet name, id and expiry.
 * Gson fills it, Realm stores it inside Account, and Account.saveAccountData reads the login from
 * it.
 */
package tv.evrodor.entities.login;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class AccountInfo extends RealmObject {
    @SerializedName("login") private String login;
    @SerializedName("packet_name") private String packetName;
    @SerializedName("packet_id") private int packetId;
    @SerializedName("packet_expire") private long packetExpire;

    public String getLogin() {
        return login;
    }

    public String getPacketName() {
        return packetName;
    }

    public long getPacketExpire() {
        return packetExpire;
    }

    public int getPacketId() {
        return packetId;
    }
}
