/*
 * Tap handler for an EPG row. It passes three things to the fragment's playArchive: the row's
 * current adapter position, the time captured at bind, and whether the row's live mark is visible.
 */
package tv.evrodor.adapter;

import android.view.View;

final class EpgClickListener implements View.OnClickListener {

    private final long startTime;
    private EpgAdapter adapter;
    private EpgAdapter.EpgViewHolder holder;

    EpgClickListener(EpgAdapter adapter, EpgAdapter.EpgViewHolder holder, long startTime) {
        this.adapter = adapter;
        this.holder = holder;
        this.startTime = startTime;
    }

    @Override
    public final void onClick(View v) {
        boolean isLive = holder.liveView.getVisibility() == View.VISIBLE;

        adapter.fragment.playArchive(holder.getAdapterPosition(), startTime, isLive);
    }
}
