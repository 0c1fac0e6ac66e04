package tv.evrodor.adapter;

import android.view.View;

import tv.evrodor.entities.Channel;

/**
 * Passes the bound channel to the fragment's archive screen.
 */
final class ChannelRecordClickListener implements View.OnClickListener {

    private ChannelExpandableAdapter adapter;
    private Channel channel;

    ChannelRecordClickListener(ChannelExpandableAdapter adapter, Channel channel) {
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public final void onClick(View v) {
        adapter.fragment.openArchive(channel);
    }
}
