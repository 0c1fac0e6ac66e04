/*
 * Holds one channel's ad timing values as a Realm object that Gson fills. Each value has a
 * read-only getter.
 */
package tv.evrodor.entities.ad;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class ChannelPolicy extends RealmObject
{

    @SerializedName("id")
    private int id;

    @SerializedName("start_pause")
    private int startPause;

    /**
     * Gson fills this only from the exact key showime. If that key is absent, the value stays 0.
     */
    @SerializedName("showime")
    private int showTime;

    @SerializedName("pause")
    private int pause;

    public int getId()
    {
        return id;
    }

    public int getShowTime()
    {
        return showTime;
    }

    public int getStartPause()
    {
        return startPause;
    }

    public int getPause()
    {
        return pause;
    }
}
