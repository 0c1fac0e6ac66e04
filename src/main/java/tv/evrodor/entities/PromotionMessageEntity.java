package tv.evrodor.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Reply carrying one message in full.
 */
public class PromotionMessageEntity extends BaseEntity {
    @SerializedName("message")
    private PromotionMessage message;

    /**
     * Null when the reply carries no message object.
     */
    public PromotionMessage getMessage() {
        return message;
    }
}
