/*
 * Lists the channel groups of the parent's TV item. A favorites group with id 0 is put first,
 * rebuilt from the stored favorite channel ids, or removed when none are stored. collectGroups
 * runs on creation through createAdapter and again through setGroups or refreshGroups.
 * ChannelsPlayerFragment reads the favorites back through getFavoriteChannels.
 */
package tv.evrodor.fragments.player.epg;

import android.widget.AdapterView;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import tv.evrodor.ui.player.BaseListAdapter;
import tv.evrodor.ui.player.GroupAdapter;
import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.entities.Channel;
import tv.evrodor.entities.FavoriteChannel;
import tv.evrodor.entities.Group;
import tv.evrodor.entities.TVItemRealm;

public final class GroupsPlayerFragment extends PlayerListFragment<Group> {

    @Override
    protected BaseListAdapter<Group> createAdapter() {
        TVItemRealm tvItem = ((PlayerEpgTvFragment) getParentFragment()).getTvItem();
        List<Group> groups = collectGroups(tvItem);
        return new GroupAdapter(getContext(), groups);
    }

    @Override
    protected AdapterView.OnItemClickListener createItemClickListener() {
        return new GroupItemClickListener(this);
    }

    @Override
    protected AdapterView.OnItemSelectedListener createItemSelectedListener() {
        return new GroupItemSelectedListener(this);
    }

    /**
     * Collect a {@link Group}'s list from {@link TVItemRealm}, and also add
     * Favorite groups, if they exists.
     *
     * @param tvItem {@link TVItemRealm}
     * @return list of groups
     */
    private List<Group> collectGroups(TVItemRealm tvItem) {
        // A missing TV item or group list yields an empty list, and then no favorites group is
        // added.
        List<Group> groups = tvItem != null ? tvItem.getGroups() : new ArrayList<Group>();
        if (groups == null) {
            groups = new ArrayList<>();
        }
        if (!groups.isEmpty()) {
            // Copied so that inserting or removing the favorites group leaves the TV item's own
            // list untouched.
            groups = new ArrayList<>(groups);
            //get favorite channels
            final RealmResults<FavoriteChannel> favoriteChannels = AppDataHelper.queryFavoriteChannels();
            if (favoriteChannels.isEmpty()) {
                // With no favorites stored, a leading id-0 group is treated as the favorites group
                // and dropped.
                if (groups.get(0).getId() == 0) {
                    groups.remove(0);
                }
            } else {
                Group favorite = groups.get(0);
                // Id 0 marks the favorites group; if the first group is not one, a new one is
                // inserted at index 0.
                if (favorite.getId() != 0) {
                    favorite = AppDataHelper.getFavoriteGroup(getActivity());
                    groups.add(0, favorite);
                }
                // Channels are rebuilt each time in stored favorite order, and ids found in no
                // group are skipped.
                favorite.getChannels().clear();
                for (FavoriteChannel fav : favoriteChannels) {
                    Channel search = findChannel(groups, fav);
                    if (search != null) {
                        favorite.getChannels().add(search);
                    }
                }
            }
        }
        return groups;
    }

    /**
     * Refresh current list in adapter
     *
     * @param realmTvItem channels source
     */
    public final void refreshGroups(TVItemRealm realmTvItem) {
        // Does nothing before onCreateView builds the adapter, unlike setGroups.
        if (adapter == null) {
            return;
        }
        List<Group> groups = collectGroups(realmTvItem);
        adapter.setItems(groups);
    }

    /**
     * Set group list to adapter
     *
     * @param realmTvItem channels source
     */
    public final void setGroups(TVItemRealm realmTvItem) {
        List<Group> groups = collectGroups(realmTvItem);
        adapter.setItems(groups);
    }

    /**
     * Searches every group in turn and returns the first channel whose id equals the favorite's,
     * or null.
     */
    private static Channel findChannel(List<Group> groups, FavoriteChannel favoriteChannel) {
        for (Group group : groups) {
            for (Channel channel : group.getChannels()) {
                if (favoriteChannel.getIdChannel() == channel.getId()) {
                    return channel;
                }
            }
        }
        return null;
    }

    public final List<Channel> getFavoriteChannels() {
        // Returns null unless the first group is the id-0 favorites group.
        if (!this.adapter.isEmpty()) {
            Group group = this.adapter.getItem(0);
            if (group.getId() == 0) {
                return group.getChannels();
            }
        }
        return null;
    }
}
