/*
 * Records which services the account has, each as an integer flag from the login response, and
 * turns those flags into booleans for callers.
 */
package tv.evrodor.entities.login;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Services extends RealmObject {
    @SerializedName("vod") private int vod;
    @SerializedName("archive") private int archive;
    @SerializedName("ivi") private int ivi;
    @SerializedName("start_film") private int startFilm;
    @SerializedName("megogo") private int megogo;

    /**
     * A flag counts only when it equals exactly 1; 0, any other number, or a missing key, which
     * leaves Gson's default of 0, all read as false.
     */
    public boolean hasVod() {
        return vod == 1;
    }

    public boolean hasArchive() {
        return archive == 1;
    }

    public boolean hasIvi() {
        return ivi == 1;
    }

    public boolean hasMegogo() {
        return megogo == 1;
    }

    public boolean hasStartFilm() {
        return startFilm == 1;
    }
}
