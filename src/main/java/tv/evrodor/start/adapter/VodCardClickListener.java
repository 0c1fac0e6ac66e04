package tv.evrodor.start.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import tv.evrodor.common.Identifiable;

/**
 * Click handler that sends the tapped card's poster view along with its item.
 */
final class VodCardClickListener implements View.OnClickListener {

    private VodCardAdapter adapter;
    private VodCardAdapter.VodCardViewHolder holder;

    VodCardClickListener(VodCardAdapter adapter, VodCardAdapter.VodCardViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition returns NO_POSITION (-1) while the holder is detached or its position
        // is pending, and the click is then dropped.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        adapter.clickListener.loadInto(holder.posterView, (Identifiable) adapter.items.get(holder.getAdapterPosition()));
    }
}
