/*
 * Lists channel groups by name with an icon picked at runtime from a drawable named after the
 * group id. Row ids are taken from the group id.
 */
package tv.evrodor.ui.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tv.kartina.mobile.israel.R;
import tv.evrodor.entities.Group;

public final class GroupAdapter extends BaseListAdapter<Group> {
    public GroupAdapter(final Context context, final List<Group> items) {
        super(context, items);
    }

    @Override
    public long getItemId(final int i) {
        return getItem(i).getId();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup viewGroup) {
        GroupViewHolder holder;

        // Sizing and holder creation happen once per inflated row; recycled rows reuse the holder
        // from their tag.
        if (convertView == null) {
            convertView = inflate(R.layout.category_player_layout, viewGroup);
            applyItemSize(convertView, viewGroup);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        Group group = getItem(position);

        holder.name.setText(group.getName());
        // getIdentifier looks up a drawable named "group_" plus the id, for example group_7 for id
        // 7, in the app's own package. It returns 0 when no such drawable exists.
        int id = getContext().getResources().getIdentifier("group_" + group.getId(), "drawable", getContext().getPackageName());
        holder.icon.setImageResource(id);

        return convertView;
    }

    public static final class GroupViewHolder {
        public ImageView icon;
        public TextView name;

        public GroupViewHolder(final View itemView) {
            icon = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
        }
    }
}
