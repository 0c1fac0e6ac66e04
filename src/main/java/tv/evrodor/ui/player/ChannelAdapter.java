/*
 * Shows channels as rows with a logo and a name, and reuses each row's holder through the view
 * tag. Row ids come from the channel id rather than from the position. Glide loads the icon into
 * the recycled ImageView on every bind.
 */
package tv.evrodor.ui.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.entities.Channel;

public final class ChannelAdapter extends BaseListAdapter<Channel> {
    public ChannelAdapter(final Context context, final List<Channel> items) {
        super(context, items);
    }

    @Override
    public long getItemId(final int i) {
        // With the channel id as row id, a row keeps its identity when the list is reordered or
        // replaced, which matches the stable-ids flag.
        return getItem(i).getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup viewGroup) {
        ChannelViewHolder viewHolder;

        // Only newly inflated rows are sized and given a holder; recycled rows already carry both
        // in their tag.
        if (convertView == null) {
            convertView = inflate(R.layout.channel_player_layout, viewGroup);
            applyItemSize(convertView, viewGroup);
            viewHolder = new ChannelViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChannelViewHolder) convertView.getTag();
        }

        final Channel item = getItem(position);

        if (KartinaApp.isTvUi()) {
            viewHolder.number.setVisibility(View.GONE);
            viewHolder.number.setText(String.valueOf(position + 1));
        } else {
            viewHolder.number.setVisibility(View.GONE);
        }
        viewHolder.name.setText(item.getName());
        // The load runs on every bind, including recycled rows, so Glide replaces any earlier
        // channel's request aimed at the same ImageView.
        Glide.with(getContext()).load(item.getIcon()).into(viewHolder.icon);

        return convertView;
    }

    /**
     * Caches the three child lookups, so findViewById runs once per inflated row instead of on
     * each bind.
     */
    public static final class ChannelViewHolder {
        public TextView number;
        public ImageView icon;
        public TextView name;

        public ChannelViewHolder(final View itemView) {
            number = itemView.findViewById(R.id.channel_number);
            icon = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
        }
    }
}
