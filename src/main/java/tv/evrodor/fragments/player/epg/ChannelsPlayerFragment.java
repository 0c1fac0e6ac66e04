package tv.evrodor.fragments.player.epg;

import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import tv.evrodor.ui.player.BaseListAdapter;
import tv.evrodor.ui.player.ChannelAdapter;
import tv.evrodor.entities.Channel;
import tv.evrodor.entities.Group;
import tv.evrodor.entities.TVItemRealm;

/**
 * Фрагмент со всеми каналами
 */
public class ChannelsPlayerFragment extends PlayerListFragment<Channel> {

    @Override
    protected BaseListAdapter<Channel> createAdapter() {
        TVItemRealm tvItem = ((PlayerEpgTvFragment) getParentFragment()).getTvItem();
        // Имеет смысл заполдняьть адаптер, если TV задано
        List<Channel> itemList = tvItem != null ? collectChannels(tvItem) : new ArrayList<Channel>();
        return new ChannelAdapter(getContext(), itemList);
    }

    @Override
    protected AdapterView.OnItemClickListener createItemClickListener() {
        return new ChannelItemClickListener(this);
    }

    @Override
    protected AdapterView.OnItemSelectedListener createItemSelectedListener() {
        return new ChannelItemSelectedListener(this);
    }


    /**
     * Collect all channels, from {@link TVItemRealm}
     *
     * @param tvItem {@link TVItemRealm}
     * @return channel list
     */
    private ArrayList<Channel> collectChannels(TVItemRealm tvItem) {
        ArrayList<Channel> channels = new ArrayList<>();
        // Tab 0 of the parent's pager is assumed to be the groups fragment; the cast fails if
        // another fragment sits there.
        GroupsPlayerFragment groupsFragment = (GroupsPlayerFragment) ((PlayerEpgTvFragment) getParentFragment()).getPagerAdapter().getFragmentAt(0);
        List<Channel> favoriteChannels = null;
        if (groupsFragment != null) {
            favoriteChannels = groupsFragment.getFavoriteChannels();
        }
        // collect channels
        for (Group group : tvItem.getGroups()) {
            channels.addAll(group.getChannels());
        }

        // Favorites are prepended after the group channels, so a favorite channel appears twice:
        // once at the top and once in its own group.
        if (favoriteChannels != null) {
            // Position 0 onward holds the favorites, which keeps the flat list aligned with a
            // groups list whose first entry is the favorite group.
            channels.addAll(0, favoriteChannels);
        }
        return channels;
    }

    /**
     * Refresh current list in adapter
     *
     * @param realmTvItem channels source
     */
    public final void refreshChannels(TVItemRealm realmTvItem) {
        // Called before onCreateView has built the adapter, there is nothing to refresh, so the
        // call is ignored.
        if (adapter == null) {
            return;
        }
        ArrayList<Channel> channels = collectChannels(realmTvItem);
        adapter.setItems(channels);
    }

    /**
     * Scroll list to certain group channel by position
     *
     * @param groups        list of Groups
     * @param groupPosition group position
     */
    public final void scrollToGroup(List<Group> groups, int groupPosition) {
        // Flat index of a group's first channel is the sum of the sizes of all groups before it;
        // e.g. sizes 3 and 5 put group 2 at 8. This only matches when groups is the same list, in
        // the same order, as the one the channel list was built from.
        int position = 0;
        for (int i = 0; i < groupPosition; i++) {
            position += groups.get(i).getChannels().size();
        }
        listView.setSelection(position);
    }

    /**
     * Set channels to adapter
     *
     * @param realmTvItem channels source
     */
    public final void setChannels(TVItemRealm realmTvItem) {
        // Unlike refreshChannels, this method does not check the adapter, so it must only be
        // called after the view is created.
        ArrayList<Channel> channels = collectChannels(realmTvItem);
        adapter.setItems(channels);
    }
}
