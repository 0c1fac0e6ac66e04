package tv.evrodor.entities;

import com.google.gson.annotations.SerializedName;

/**
 * The "error" object of a server reply; a reply without one leaves it null.
 */
public class Error {
    @SerializedName("message")
    private String message;

    /**
     * Null when the error object carries no message.
     */
    public String getMessage() {
        return message;
    }
}
