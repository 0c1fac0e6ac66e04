/*
 * Delays channel previews while the selection in the channels list keeps moving. Each newly
 * selected channel row schedules a ChannelSelectRunnable 500 ms later, so only a selection that
 * holds still shows its channel.
 */
package tv.evrodor.fragments.player.epg;

import android.view.View;
import android.widget.AdapterView;

import tv.kartina.mobile.israel.R;

final class ChannelItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private ChannelsPlayerFragment fragment;

    ChannelItemSelectedListener(ChannelsPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Passing null clears every pending callback and message on the parent's handler, not only
        // earlier channel selections.
        if (view.getId() == R.id.channel_container) {
            ((PlayerEpgTvFragment) this.fragment.getParentFragment()).getHandler().removeCallbacksAndMessages(null);
            ((PlayerEpgTvFragment) this.fragment.getParentFragment()).getHandler().postDelayed(new ChannelSelectRunnable(this.fragment, position), 500);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
