package tv.evrodor.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Messages list reply; the list stays null when the reply has none.
 */
public class MessagesEntity extends BaseEntity {
    // "messages" is the unread count of every reply (BaseEntity), so the list has its own key.
    @SerializedName("list")
    private ArrayList<PromotionMessage> messages;

    /**
     * No empty-list fallback here, unlike the other list replies; check for null before iterating.
     */
    public ArrayList<PromotionMessage> getMessages() {
        return messages;
    }
}
