/*
 * Holds a response whose result key is a plain string, which getResult returns as is, or null if
 * the key is absent.
 */
package tv.evrodor.entities.ivi;

import com.google.gson.annotations.SerializedName;

import tv.evrodor.entities.BaseEntity;

/**
 * IviMessage.java
 */

public class IviMessage extends BaseEntity
{
    @SerializedName("result")
    private String result;

    public String getResult()
    {
        return result;
    }
}
