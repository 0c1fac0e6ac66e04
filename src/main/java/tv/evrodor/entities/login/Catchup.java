/*
 * Holds two integers, length and delay, that Gson reads and Realm stores inside
 * StreamStandardItem.
 */
package tv.evrodor.entities.login;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Catchup extends RealmObject {

    @SerializedName("length") private int length;
    @SerializedName("delay") private int delay;

    public int getDelay() {
        return delay;
    }

    public int getLength() {
        return length;
    }
}
