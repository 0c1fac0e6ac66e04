package tv.evrodor.entities.login;

import com.google.gson.annotations.SerializedName;

import tv.evrodor.entities.BaseEntity;

/**
 * Stream URL reply for a channel or a video; also built directly around a known URL.
 */
public class ChannelUrl extends BaseEntity {
    @SerializedName("url")
    private String url;

    /**
     * Lets a URL already known be passed on where a server reply is expected.
     */
    public ChannelUrl(String url) {
        this.url = url;
    }

    /**
     * Null when the reply has no url field.
     */
    public String getUrl() {
        return url;
    }
}
