/*
 * Holds an entry's url, status code and ivi id. They are set once through the constructor and read
 * through getters; there are no setters. Gson maps the same fields from the keys url, status and
 * ivi_id.
 */
package tv.evrodor.entities.ivi;

import com.google.gson.annotations.SerializedName;

import tv.evrodor.entities.BaseEntity;

/**
 * IviEntry.java
 */

public class IviEntry extends BaseEntity
{

    @SerializedName("url")
    private String url;

    @SerializedName("status")
    private int status;

    @SerializedName("ivi_id")
    private String iviId;

    public IviEntry(String url, int status, String iviId)
    {
        this.url = url;
        this.status = status;
        this.iviId = iviId;
    }

    public String getUrl()
    {
        return url;
    }

    public int getStatus()
    {
        return status;
    }

    public String getIviId()
    {
        return iviId;
    }
}
