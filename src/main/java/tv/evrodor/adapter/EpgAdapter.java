/*
 * Programme guide list for one channel. Each row shows the programme's first-line title, its clock
 * start time and its length. It also shows either a record mark, when the programme lies within
 * the playable archive window, or a live mark, when it is airing now. "Now" is ServerClock time
 * shifted back by the channel's time-shift offset. The next item's start stands in for each
 * programme's end, so items must be ordered by start time. Taps go through EpgClickListener to the
 * fragment's playArchive.
 */
package tv.evrodor.adapter;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import tv.kartina.mobile.israel.R;
import tv.evrodor.callbacks.ServerClock;
import tv.evrodor.config.AppHelper;
import tv.evrodor.config.EpgDiffCallback;
import tv.evrodor.entities.Channel;
import tv.evrodor.entities.realm.EpgItemRealm;
import tv.evrodor.fragments.EpgFragment;
import tv.evrodor.tv.TvUtils;

public final class EpgAdapter extends RecyclerView.Adapter<EpgAdapter.EpgViewHolder> {

    public static final class EpgViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView nameView, startView, durationView, liveView;
        public View recordView;

        public EpgViewHolder(View v) {
            super(v);
            itemView = v;
            nameView = v.findViewById(R.id.name);
            startView = v.findViewById(R.id.start);
            durationView = v.findViewById(R.id.duration);
            liveView = v.findViewById(R.id.live);
            recordView = v.findViewById(R.id.record);
        }
    }

    private final ArrayList<EpgItemRealm> items;
    final EpgFragment fragment;
    private final Channel channel;
    /**
     * Whole hours subtracted from server time so that the live and archive checks follow the
     * channel's shifted schedule. It is read once, at construction.
     */
    private final int timeOffsetHours;

    public EpgAdapter(EpgFragment fragment, ArrayList<EpgItemRealm> epgItemList, Channel channel) {
        this.items = new ArrayList<>(epgItemList);
        this.fragment = fragment;
        this.channel = channel;
        this.timeOffsetHours = TvUtils.getTimeShiftOffset(this.channel);
    }


    @Override
    public EpgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EpgViewHolder(View.inflate(parent.getContext(), R.layout.epg_item, null));
    }

    @Override
    public final void onBindViewHolder(EpgViewHolder holder, int position) {
        // For example, with an offset of 2 hours, a server time of T is treated as T minus 7200
        // seconds.
        long currentTime = ServerClock.getCurrentTimeSeconds() - TimeUnit.HOURS.toSeconds(timeOffsetHours);

        EpgItemRealm epgItem = items.get(position);

        // Archive playback is offered only on channels with an archive, and only for programmes
        // that have already started and started less than 14 days (1,209,600 seconds) ago.
        boolean canPlayArchive = channel.hasArchive()
                && epgItem.getUtStart() < currentTime
                && epgItem.getUtStart() > (currentTime - TimeUnit.DAYS.toSeconds(14))
                ;

        holder.recordView.setVisibility(canPlayArchive ? View.VISIBLE : View.GONE);

        // A row is live when "now" falls strictly between its start and the next item's start. The
        // last item has no next start, so it is never marked live. A live row also hides its
        // record mark.
        if (position < (items.size() - 1)
                && currentTime > items.get(position).getUtStart()
                && currentTime < items.get(position + 1).getUtStart()) {
            holder.recordView.setVisibility(View.GONE);
            holder.liveView.setVisibility(View.VISIBLE);
        } else {
            holder.liveView.setVisibility(View.GONE);
        }

        String programName = items.get(position).getProgramName();
        // Only the text before the first newline is shown as the title.
        int index = programName.indexOf("\n");
        if (index != -1) {
            holder.nameView.setText(programName.substring(0, index));
        } else {
            holder.nameView.setText(programName);
        }
        holder.startView.setText(AppHelper.clockTime(items.get(position).getUtStart()));

        // The duration needs the next item's start, so the last row shows the min_empty
        // placeholder instead.
        if (position < (items.size() - 1)) {
            holder.durationView.setText(makeDurationTimeString(fragment.getActivity(),
                    items.get(position).getUtStart(), items.get(position + 1).getUtStart()));
        } else {
            holder.durationView.setText(fragment.getString(R.string.min_empty));
        }

        // The time captured at bind is passed along, so a tap uses the moment the row was bound,
        // not the moment of the tap.
        holder.itemView.setOnClickListener(new EpgClickListener(this, holder, currentTime));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The diff is calculated against the old contents before they are replaced, and the new items
     * are copied into the existing list.
     */
    public void updateItems(ArrayList<EpgItemRealm> epgItemRealms) {
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(
                new EpgDiffCallback(items, epgItemRealms));
        items.clear();
        items.addAll(epgItemRealms);
        result.dispatchUpdatesTo(EpgAdapter.this);
    }

    private static String makeDurationTimeString(Context context, long min, long max) {
        StringBuilder dest = new StringBuilder();

        // Seconds are cut down to whole minutes. For example, 5430 s gives 90 minutes, shown as 1,
        // the hour string, a space, 30 and the minute string. A value of 45 minutes shows only 45
        // and the minute string.
        long minutes = TimeUnit.MINUTES.convert(max - min, TimeUnit.SECONDS);

        if (minutes >= 60) {
            dest.append(String.valueOf(minutes / 60)).append(context.getString(R.string.hour))
                    .append(" ").append(String.valueOf(minutes % 60)).append(context.getString(R.string.min));
        }
        else
            dest.append(String.valueOf(minutes)).append(context.getString(R.string.min));

        return dest.toString();
    }

}
