package tv.evrodor.fragments.player.epg;

/**
 * Fills the groups and channels pages from tvItem, which may still be null at this point (the
 * channels page is then filled by TvItemLoadListener once the channel list arrives).
 */
final class EpgRefreshRunnable implements Runnable {

    private PlayerEpgTvFragment fragment;

    EpgRefreshRunnable(PlayerEpgTvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        GroupsPlayerFragment groupsPlayerFragment = (GroupsPlayerFragment)
                fragment.getPagerAdapter().getFragmentAt(0);
        if (groupsPlayerFragment != null) {
            groupsPlayerFragment.setGroups(fragment.tvItem);
        }

        ChannelsPlayerFragment channelsPlayerFragment = (ChannelsPlayerFragment) fragment.getPagerAdapter().getFragmentAt(1);
        if (channelsPlayerFragment != null && fragment.tvItem != null) {
            channelsPlayerFragment.setChannels(fragment.tvItem);
        }
    }
}
