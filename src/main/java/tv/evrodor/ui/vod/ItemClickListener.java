package tv.evrodor.ui.vod;

import tv.evrodor.config.AppHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import tv.evrodor.entities.ivi.IviVodItem;

final class ItemClickListener implements View.OnClickListener {

	private VodAdapter adapter;
	private VodAdapter.VodViewHolder holder;

	ItemClickListener(VodAdapter adapter, VodAdapter.VodViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(final View v) {
		// getAdapterPosition is read at click time; during a pending layout it can be NO_POSITION
		// (-1), and the click is then dropped.
		if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
		final IviVodItem item = adapter.items.get(holder.getAdapterPosition());
		AppHelper.playIvi(adapter.fragment.getActivity(), item.getId(), item.getTitle());
	}
}
