/*
 * Adds a vertical list of days to the player EPG panel, shown only on the TV interface. The list
 * holds twenty consecutive days as start-of-day times in milliseconds. Focus changes animate its
 * right margin through DateListFocusListener, and scrollToSelectedDate moves the selection to the
 * row of the EPG day being shown.
 */
package tv.evrodor.fragments.player.epg;

import android.animation.ValueAnimator;
import android.os.Bundle;
import tv.evrodor.config.AppHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.ui.player.DateAdapter;

public final class DateListEpgFragment extends PlayerEpgTvFragment {

    /**
     * Shared with DateListFocusListener, which starts a new animation only when this one is null
     * or has stopped running.
     */
    ValueAnimator marginAnimator;
    /**
     * Set only on the TV interface and stays null otherwise.
     */
    ListView dateList;

    // Selects the row whose day contains the currently shown EPG date, or the first row.
    void scrollToSelectedDate(ListView listView, List<Long> dates) {
        if (isAdded()) {
            long selectedDate = AppHelper.millisOfDayKey(currentDate);
            for (int i = 0; i < dates.size(); i++) {
                // Each day covers from its own start up to the next entry, and the last entry from
                // its start on. A date before all of them selects row 0.
                if (selectedDate >= dates.get(i) && (i == dates.size() - 1 || selectedDate < dates.get(i + 1))) {
                    // The selection is posted through the inherited handler with a 200 ms delay
                    // rather than set directly.
                    handler.postDelayed(new ListScrollRunnable(this, listView, i), 200L);
                    return;
                }
            }
            // An empty date list also ends here.
            listView.setSelection(0);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if (KartinaApp.isTvUi()) {
            dateList = v.findViewById(R.id.date_list);
            dateList.setVisibility(View.VISIBLE);
            dateList.setOnFocusChangeListener(new DateListFocusListener(this));
            ListView dateList = this.dateList;
            ArrayList<Long> timeMillis = new ArrayList<>();
            // The loop adds a day before each entry, so the start is one day before the first row.
            // For example, on the 20th of a month the rows run from the 6th to the 25th.
            LocalDate epgDate = new DateTime().minusDays(15).toLocalDate();
            for (int i = 0; i < 20; i++) {
                epgDate = epgDate.plusDays(1);
                timeMillis.add(epgDate.toDateTimeAtStartOfDay().getMillis());
            }
            dateList.setAdapter(new DateAdapter(getActivity(), timeMillis));

            dateList.setOnItemClickListener(new DateItemClickListener(this));
        }
        return v;
    }

}
