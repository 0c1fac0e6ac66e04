/*
 * Forwards a date picked in the EPG day picker to the parent PlayerEpgTvFragment, asking it to
 * show the EPG for that date's day key; a null date is ignored.
 */
package tv.evrodor.fragments.player.epg;

import java.util.Date;

import tv.evrodor.config.AppHelper;
import tv.evrodor.view.date.DateSelectListener;

final class EpgDateListener implements DateSelectListener {
    private EpgPlayerFragment fragment;

    EpgDateListener(EpgPlayerFragment epgPlayerFragment) {
        this.fragment = epgPlayerFragment;
    }

    @Override
    public void onDateSelected(Date date) {
        if(date!=null) {
            ((PlayerEpgTvFragment) this.fragment.getParentFragment()).showEpg(null, AppHelper.dayKey(date));
        }
    }
}
