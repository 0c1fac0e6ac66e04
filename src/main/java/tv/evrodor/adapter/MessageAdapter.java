/*
 * Message list in which each row shows a new/read badge, the message type prefixed with #, the
 * title and the creation date as dd/MM/yy. The adapter holds the caller's list object directly,
 * not a copy. MessageClickListener reads that list and the owning fragment to open a message in a
 * detail fragment.
 */
package tv.evrodor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.entities.PromotionMessage;
import tv.evrodor.fragments.MessagesFragment;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
    static final String TAG = MessageAdapter.class.getSimpleName();

    public static final class MessageViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView senderView;
        public TextView titleView;
        public View newBadge;
        public TextView dateView;

        public MessageViewHolder(View v) {
            super(v);
            itemView = v;
            senderView = v.findViewById(R.id.message_sender);
            newBadge = v.findViewById(R.id.new_message);
            titleView = v.findViewById(R.id.message_title);
            dateView = v.findViewById(R.id.message_date);
        }
    }

    /**
     * The same object the constructor received. It is package-visible so that MessageClickListener
     * can look up the tapped message.
     */
    final ArrayList<PromotionMessage> messages;
    final MessagesFragment fragment;

    public MessageAdapter(MessagesFragment fragment, ArrayList<PromotionMessage> events) {
        messages = events;
        this.fragment = fragment;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.messages_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int pos) {
        // The status is compared with new without regard to case. A match gets the orange badge;
        // any other status gets the grey one.
        boolean status = messages.get(pos).getStatus().equalsIgnoreCase("new");

        holder.newBadge.setBackgroundResource(status
                ? R.drawable.circle_orange : R.drawable.circle_gray);
        holder.senderView.setText("#" + messages.get(pos).getType());
        holder.titleView.setText(messages.get(pos).getTitle());
        // dtCreate is a string of Unix seconds. It is parsed and scaled to milliseconds before
        // formatting, and a non-numeric value makes parseLong throw.
        holder.dateView.setText(
                new SimpleDateFormat("dd/MM/yy", KartinaApp.getLocale())
                .format(Long.parseLong(messages.get(pos).getDtCreate()) * 1000L));
        holder.itemView.setOnClickListener(new MessageClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

}
