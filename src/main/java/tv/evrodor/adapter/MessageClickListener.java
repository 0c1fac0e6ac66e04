/*
 * Opens the tapped message. It marks the message read and wraps it as a Parcelable under the key
 * data. It then replaces the messages fragment's container with a new MessageFragment and adds
 * that step to the back stack, so Back returns to the list.
 */
package tv.evrodor.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import tv.evrodor.entities.PromotionMessage;
import tv.evrodor.fragments.MessageFragment;
import tv.evrodor.fragments.MessagesFragment;

final class MessageClickListener implements View.OnClickListener {
    private MessageAdapter adapter;
    private MessageAdapter.MessageViewHolder holder;

    MessageClickListener(MessageAdapter adapter, MessageAdapter.MessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // A -1 position (update pending) drops the click.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        PromotionMessage message = adapter.messages.get(holder.getAdapterPosition());
        // Only the message object changes here. The row's badge shows the new status the next time
        // that row is bound.
        message.markRead();
        MessagesFragment mf = adapter.fragment;
        MessageFragment messageFragment = new MessageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", message);
        messageFragment.setArguments(bundle);
        mf.getFragmentManager().beginTransaction()
                .replace(mf.getId(), messageFragment)
                .addToBackStack(null).commit();
    }
}
