/*
 * Turns a click on a channel row into a channel switch. It reads the clicked Channel from the
 * channels list's adapter and hands it to the enclosing PlayerEpgTvFragment.
 */
package tv.evrodor.fragments.player.epg;

import android.view.View;
import android.widget.AdapterView;

import tv.kartina.mobile.israel.R;
import tv.evrodor.entities.Channel;

final class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    private ChannelsPlayerFragment fragment;

    ChannelItemClickListener(ChannelsPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Clicks on rows whose root view has a different id are ignored.
        if (view.getId() == R.id.channel_container) {
            Channel channel = (Channel) this.fragment.listView.getAdapter().getItem(position);
            PlayerEpgTvFragment parentFragment = (PlayerEpgTvFragment) this.fragment.getParentFragment();
            parentFragment.switchChannel(channel);
        }
    }
}
