/*
 * Lists dates as one-line rows for the player, each item a Long that AppHelper.dateLabel formats.
 * Rows are inflated, sized and given a holder once, then rebound through the tag.
 */
package tv.evrodor.ui.player;

import android.content.Context;
import tv.evrodor.config.AppHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tv.kartina.mobile.israel.R;

public final class DateAdapter extends BaseListAdapter<Long> {
    public DateAdapter(final Context context, final ArrayList<Long> items) {
        super(context, items);
    }

    @Override
    public void setItems(final List<Long> items) {
        // Only delegates: the base class replaces its own copy and notifies the list view.
        super.setItems(items);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup viewGroup) {
        View view = convertView;
        DateViewHolder holder;

        if (view == null) {
            view = inflate(R.layout.date_player_layout, viewGroup);
            applyItemSize(view, viewGroup);
            holder = new DateViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (DateViewHolder) view.getTag();
        }

        holder.date.setText(AppHelper.dateLabel(getItem(position)));

        return view;
    }

    /**
     * Keeps the row's single TextView, so rebinding skips the lookup.
     */
    public static final class DateViewHolder {
        private TextView date;

        public DateViewHolder(final View view) {
            date = view.findViewById(R.id.date_text);
        }
    }
}
