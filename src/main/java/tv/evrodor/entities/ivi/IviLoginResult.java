/*
 * Holds the session string that Gson reads from a login result object.
 */
package tv.evrodor.entities.ivi;

import com.google.gson.annotations.SerializedName;

public class IviLoginResult
{

    @SerializedName("session")
    private String session;

    public String getSession()
    {
        return session;
    }
}
