/*
 * Runs after the delay set by ChannelItemSelectedListener. It looks up the channel at the
 * remembered list position and asks the parent fragment to show it live.
 */
package tv.evrodor.fragments.player.epg;

import tv.evrodor.entities.Channel;

final class ChannelSelectRunnable implements Runnable {
    private ChannelsPlayerFragment fragment;
    private int position;

    ChannelSelectRunnable(ChannelsPlayerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        // The fragment may have been removed while the callback waited; in that case nothing is
        // shown.
        if (this.fragment.isAdded()) {
            Channel channel = (Channel) this.fragment.listView.getAdapter().getItem(position);
            PlayerEpgTvFragment parentFragment = (PlayerEpgTvFragment) this.fragment.getParentFragment();
            parentFragment.showLiveChannel(channel);
        }
    }
}
