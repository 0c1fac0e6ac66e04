/*
 * Holds a boolean result from a response; a missing result key leaves it false.
 */
package tv.evrodor.entities.ivi;

import com.google.gson.annotations.SerializedName;

import tv.evrodor.entities.BaseEntity;

public class IviMessageCheck extends BaseEntity
{
    @SerializedName("result")
    private boolean result;

    public boolean getResult()
    {
        return result;
    }
}
