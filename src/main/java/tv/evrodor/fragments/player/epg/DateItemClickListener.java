/*
 * Handles a tap on a date row. The row's item is that day's start time in milliseconds, which is
 * set on the EPG page (pager position 2) and turned into a day key to load that day's programmes.
 */
package tv.evrodor.fragments.player.epg;

import tv.evrodor.config.AppHelper;
import android.view.View;
import android.widget.AdapterView;

import java.util.Date;

final class DateItemClickListener implements AdapterView.OnItemClickListener {

    private DateListEpgFragment fragment;

    DateItemClickListener(DateListEpgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // If the EPG page has not been created yet, the tap does nothing.
        EpgPlayerFragment epgFragment = (EpgPlayerFragment) fragment.getPagerAdapter().getFragmentAt(2);
        if (epgFragment != null) {
            epgFragment.getView().requestFocus();
            long timeMillis = (Long) parent.getAdapter().getItem(position);
            epgFragment.setDate(timeMillis);
            fragment.showEpg(null, AppHelper.dayKey(new Date(timeMillis)));
        }
    }
}
