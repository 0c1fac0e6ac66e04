/*
 * Holds an ad policy that Gson decodes from JSON and Realm can persist. It carries a list of
 * per-channel ChannelPolicy entries plus cache and server time values, each read through a plain
 * getter.
 */
package tv.evrodor.entities.ad;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class AdPolicy extends RealmObject
{

    @SerializedName("channels")
    private RealmList<ChannelPolicy> channels;

    @SerializedName("cache_time")
    private int cacheTime;

    @SerializedName("servertime")
    private int servertime;

    public int getCacheTime()
    {
        return cacheTime;
    }

    public List<ChannelPolicy> getPolicies()
    {
        return channels;
    }

    public int getServertime()
    {
        return servertime;
    }
}
