/*
 * Common fields for server responses, read by Gson from the keys error, messages and servertime.
 * Subclasses inherit them, and a key missing from the JSON leaves its field null or 0.
 */
package tv.evrodor.entities;

import com.google.gson.annotations.SerializedName;

public abstract class BaseEntity {
    @SerializedName("error")
    private Error error;
    @SerializedName("messages")
    private long messages;
    @SerializedName("servertime")
    private long servertime;

    public BaseEntity() {
    }

    public Error getError() {
        return error;
    }

    public long getMessagesAmount() {
        return messages;
    }

    public long getServerTime() {
        return servertime;
    }
}
