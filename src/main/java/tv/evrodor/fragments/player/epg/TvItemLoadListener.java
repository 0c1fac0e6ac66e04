/*
 * Receives the channel list that is loaded when none was cached. It wraps the list as the
 * fragment's tvItem, inserts the favourites group at the front of the received groups, and
 * refreshes the groups and channels pages that already exist.
 */
package tv.evrodor.fragments.player.epg;

import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.callbacks.TVItemSelectListener;
import tv.evrodor.entities.Group;
import tv.evrodor.entities.TVItem;
import tv.evrodor.entities.TVItemRealm;

final class TvItemLoadListener implements TVItemSelectListener {

    private PlayerEpgTvFragment fragment;

    TvItemLoadListener(PlayerEpgTvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTvItemSelected(TVItem tvItem) {
        fragment.tvItem = new TVItemRealm(tvItem);

        Group favoriteGroup = AppDataHelper.getFavoriteGroup(fragment.getActivity());
        tvItem.getGroups().add(0, favoriteGroup);

        GroupsPlayerFragment groupsPlayerFragment = (GroupsPlayerFragment)
                fragment.getPagerAdapter().getFragmentAt(0);
        // Pages not created yet are skipped here; EpgRefreshRunnable also fills them from tvItem
        // when it runs.
        if (groupsPlayerFragment != null) {
            groupsPlayerFragment.refreshGroups(fragment.tvItem);
        }

        ChannelsPlayerFragment channelsPlayerFragment = (ChannelsPlayerFragment) fragment.getPagerAdapter().getFragmentAt(1);
        if (channelsPlayerFragment != null) {
            channelsPlayerFragment.refreshChannels(fragment.tvItem);
        }
    }
}
