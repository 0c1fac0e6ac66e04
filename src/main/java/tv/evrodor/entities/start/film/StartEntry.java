/*
 * Gson-mapped reply carrying a url, an integer status, a token and a kartina_id, which extends
 * BaseEntity and exposes these fields through read-only getters.
 */
package tv.evrodor.entities.start.film;

import com.google.gson.annotations.SerializedName;

import tv.evrodor.entities.BaseEntity;

public class StartEntry extends BaseEntity {
    @SerializedName("url")
    private String url;
    @SerializedName("status")
    private int status;
    @SerializedName("token")
    private String token;
    @SerializedName("kartina_id")
    private String kartinaId;

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the value that Gson filled from the JSON key token.
     */
    public String getApiKey() {
        return token;
    }

    public String getKartinaId() {
        return kartinaId;
    }
}
