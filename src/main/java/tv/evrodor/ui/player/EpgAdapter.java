/*
 * Lists a channel's programme guide, with a live icon on the programme now airing and a record
 * icon on recent past programmes of channels that have an archive. "Now" is server time moved back
 * by the channel's time-shift hours, so both marks follow the shifted schedule. updateForChannel
 * swaps the channel, its shift and the items together.
 */
package tv.evrodor.ui.player;

import android.content.Context;
import tv.evrodor.config.AppHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.RealmList;

import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.kartina.mobile.israel.R;
import tv.evrodor.callbacks.ServerClock;
import tv.evrodor.entities.Channel;
import tv.evrodor.entities.realm.EpgItemRealm;
import tv.evrodor.tv.TvUtils;

public final class EpgAdapter extends BaseListAdapter<EpgItemRealm> {
	private int timeShift;
	private Channel channel;

	public EpgAdapter(final Context context, final Channel channel, final RealmList<EpgItemRealm> items) {
		super(context, items);
		this.channel = channel;
		timeShift = TvUtils.getTimeShiftOffset(this.channel);
	}

	@Override
	public void updateForChannel(final List<EpgItemRealm> items, final Channel channel) {
		this.channel = channel;
		// The shift is set before setItems, so the redraw that notifyDataSetChanged triggers
		// already uses the new channel's offset.
		timeShift = TvUtils.getTimeShiftOffset(this.channel);
		super.setItems(items);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup viewGroup) {
		EpgViewHolder holder;
		if (convertView == null) {
			convertView = inflate(R.layout.epg_player_layout, viewGroup);
			applyItemSize(convertView, viewGroup);
			holder = new EpgViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (EpgViewHolder) convertView.getTag();
		}

		// timeShift is in hours; for example, a shift of 2 moves now back by 7200 seconds.
		final long now = ServerClock.getCurrentTimeSeconds() - TimeUnit.HOURS.toSeconds(timeShift);
		final EpgItemRealm item = getItem(position);
		final boolean hasArchive = channel.hasArchive();
		final boolean past = item.getUtStart() < now;
		final boolean lastTwoWeeks = item.getUtStart() > now - TimeUnit.DAYS.toSeconds(14);

		// Archived programmes can be played back for two weeks after they started
		holder.recordIcon.setVisibility(((hasArchive && past && lastTwoWeeks) ? View.VISIBLE : View.GONE));

		// A row is live when now falls strictly between its start and the next item's start, which
		// relies on the items being sorted by start. The last item has no next start, so it never
		// shows as live. The live mark also hides the record icon set above.
		if (position < getCount() - 1 && now > item.getUtStart() && now < getItem(position + 1).getUtStart()) {
			holder.liveIcon.setVisibility(View.VISIBLE);
			holder.recordIcon.setVisibility(View.GONE);
		} else {
			holder.liveIcon.setVisibility(View.GONE);
		}

		final String time = AppHelper.clockTime(getItem(position).getUtStart());
		holder.startTime.setText(time);
		holder.title.setText(getItem(position).getProgramName());

		return convertView;
	}

	public static final class EpgViewHolder {
		private TextView title;
		private TextView startTime;
		private View recordIcon;
		private View liveIcon;

		public EpgViewHolder(final View view) {
			title = view.findViewById(R.id.name);
			startTime = view.findViewById(R.id.start);
			recordIcon = view.findViewById(R.id.record);
			liveIcon = view.findViewById(R.id.live);
		}
	}
}
