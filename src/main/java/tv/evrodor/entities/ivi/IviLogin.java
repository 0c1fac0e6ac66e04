/*
 * Unwraps a login response: getResult returns the session string from the nested result and fails
 * with a NullPointerException if result is missing.
 */
package tv.evrodor.entities.ivi;

import com.google.gson.annotations.SerializedName;

import tv.evrodor.entities.BaseEntity;

public class IviLogin extends BaseEntity
{

    @SerializedName("result")
    private IviLoginResult result;

    public String getResult()
    {
        return result.getSession();
    }
}
