/*
 * Expandable channel list grouped by Group. Group rows show the group name. Child rows show a
 * channel's icon and name, the current programme with its time range, an archive camera mark and a
 * record button. The data is a private copy of the groups, replaced as a whole by setGroups. Taps
 * on the record button go through ChannelRecordClickListener to the owning TvFragment's
 * openArchive.
 */
package tv.evrodor.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.entities.Channel;
import tv.evrodor.entities.Group;
import tv.evrodor.fragments.TvFragment;

public final class ChannelExpandableAdapter extends BaseExpandableListAdapter {

    private final ArrayList<Group> groups = new ArrayList<>();
    /**
     * Package-visible so that ChannelRecordClickListener can reach openArchive. It also serves as
     * the Glide lifecycle owner for the channel icons.
     */
    final TvFragment fragment;

    public ChannelExpandableAdapter(TvFragment fragment, ArrayList<Group> groups) {
        this.fragment = fragment;
        this.groups.addAll(groups);
    }

    public void setGroups(ArrayList<Group> groups) {
        this.groups.clear();
        this.groups.addAll(groups);
        this.notifyDataSetChanged();
    }

    public ArrayList<Group> getGroups() {
        // Returns the internal list itself, not a copy, so changes made through it bypass
        // notifyDataSetChanged.
        return groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getChannels().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChannels().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        View view;
        // A recycled row is reused when one is given; otherwise a new row is inflated without a
        // parent.
        if (convertView == null) {
            view = View.inflate(parent.getContext(), R.layout.group_layout, null);
        } else {
            view = convertView;
        }

        Group group = (Group) getGroup(groupPosition);

        TextView groupName = view.findViewById(R.id.name);
        groupName.setText(group.getName());

        return view;
    }

    @Override
    public final View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        View view;
        if (convertView == null) {
            view = View.inflate(parent.getContext(), R.layout.child_layout, null);
        } else {
            view = convertView;
        }
        Channel child = (Channel) getChild(groupPosition, childPosition);

        TextView channelName = view.findViewById(R.id.name);
        TextView channelProgram = view.findViewById(R.id.tvChild_program);
        TextView channelCamera = view.findViewById(R.id.tvChild_camera);
        ImageView channelImage = view.findViewById(R.id.ivChild);
        View record = view.findViewById(R.id.ivChild_record);

        channelName.setText(child.getName());

        // Glide is bound to the fragment, so the request follows the fragment's lifecycle, and the
        // cross-fade animates the icon in.
        com.bumptech.glide.Glide.with(fragment).load(child.getIcon()).transition(DrawableTransitionOptions.withCrossFade()).into(channelImage);

        // The time range is wrapped in a coloured font tag and separated from the programme name
        // by two non-breaking spaces, then rendered through Html.fromHtml.
        StringBuilder builder = new StringBuilder("<font color=\"#ff6600\">");

        String dateString;

        long epgStart = child.getEpgStart();
        long epgEnd = child.getEpgEnd();
        // Equal start and end mean no programme timing is known. The range is left empty, and the
        // record button is hidden further down.
        if (epgStart == epgEnd) {
            dateString = "";
        } else {
            // EPG times are Unix seconds, so they are scaled to milliseconds. With the H:mm
            // pattern, a programme from 9:05 to 10:30 shows as 9:05-10:30.
            Date startDate = new Date(epgStart * 1000);
            Date endDate = new Date(epgEnd * 1000);
            SimpleDateFormat formatter = new SimpleDateFormat("H:mm", KartinaApp.getLocale());
            dateString = formatter.format(startDate) + "-" + formatter
                    .format(endDate);
        }

        channelProgram.setText(Html
                .fromHtml(builder.append(dateString).append("</font>&nbsp;&nbsp;")
                        .append(child.getEpgProgname()).toString()));
        // INVISIBLE rather than GONE keeps the row layout the same whether or not the channel has
        // an archive.
        channelCamera.setVisibility(child.hasArchive() ? View.VISIBLE : View.INVISIBLE);
        // A new listener is set on each bind, so a recycled row opens the channel it currently
        // shows.
        record.setOnClickListener(new ChannelRecordClickListener(this, child));
        record.setVisibility(child.getEpgStart() == child.getEpgEnd() ? View.INVISIBLE : View.VISIBLE);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
