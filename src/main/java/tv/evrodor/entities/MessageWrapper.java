package tv.evrodor.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a settings change: a message whose code 3 means the change was made.
 */
public class MessageWrapper extends BaseEntity {
    @SerializedName("message")
    private Message message;

    /**
     * Null when the reply carries no message object.
     */
    public Message getMessage() {
        return message;
    }

    public static class Message {
        /**
         * 3 means the change was made; Gson leaves 0 when the field is absent.
         */
        @SerializedName("code")
        private int code;
        @SerializedName("text")
        private String text;

        public int getCode() {
            return code;
        }

        public String getText() {
            return text;
        }
    }
}
