/*
 * Shows one channel's programme guide as a list under a header whose form depends on the UI mode.
 * On TV it is a date label; otherwise it is a day picker reaching a week back and two weeks ahead.
 * The parent PlayerEpgTvFragment drives it, calling showLoading before data arrives and then
 * showEpg with the programmes. setDate and setName update the header, and clicks and date picks go
 * back to the parent through the listener classes.
 */
package tv.evrodor.fragments.player.epg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import io.realm.RealmList;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.ui.player.EpgAdapter;
import tv.evrodor.callbacks.NavDirection;
import tv.evrodor.callbacks.ServerClock;
import tv.evrodor.config.AppHelper;
import tv.evrodor.entities.Channel;
import tv.evrodor.entities.realm.EpgItemRealm;
import tv.evrodor.tv.TvUtils;
import tv.evrodor.view.date.DayScrollDatePicker;

public class EpgPlayerFragment extends Fragment {
    private TextSwitcher infoSwitcher;
    /**
     * Package-visible so EpgItemClickListener can read programmes by position.
     */
    EpgAdapter adapter;
    private ListView listView;
    private TextView dateView;
    private TextView nameView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.player_epg_item, container, false);
        infoSwitcher = view.findViewById(R.id.info);
        // The factory inflates the views the switcher alternates between for its loading and
        // no-EPG messages.
        infoSwitcher.setFactory(new TextInfoViewFactory(this, inflater));
        Animation in = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
        in.setDuration(400);
        out.setDuration(400);
        infoSwitcher.setInAnimation(in);
        infoSwitcher.setOutAnimation(out);
        listView = view.findViewById(R.id.list);
        // Starts empty for the parent's current channel; showEpg fills it later.
        adapter = new EpgAdapter(getActivity(), ((PlayerEpgTvFragment) getParentFragment()).findCurrentChannel(), new RealmList<EpgItemRealm>());
        listView.setOnItemClickListener(new EpgItemClickListener(this));
        listView.setAdapter(adapter);
        ViewStub dateStub = view.findViewById(R.id.header);
        if (KartinaApp.isTvUi()) {
            dateStub.setLayoutResource(R.layout.header_tv);
            View dateInflate = dateStub.inflate();
            dateView = dateInflate.findViewById(R.id.date);
            dateView.setText(AppHelper.dateLabel(new Date().getTime()));
            nameView = view.findViewById(R.id.name);
        } else {
            dateStub.setLayoutResource(R.layout.header);

            View dateInflate = dateStub.inflate();
            final DayScrollDatePicker dateList = dateInflate.findViewById(R.id.date_picker);

            // The picker's range is measured from the parent's current day key, not from the
            // device clock.
            final org.joda.time.DateTime currentDate = new org.joda.time.DateTime(AppHelper.millisOfDayKey(((PlayerEpgTvFragment) getParentFragment()).getCurrentDate()));

            dateList.setMaxDate(currentDate.plusDays(14).toLocalDate());
            dateList.setMinDate(currentDate.minusDays(7).toLocalDate());
            dateList.setDateSelectListener(new EpgDateListener(this));
            nameView = dateInflate.findViewById(R.id.name);
        }
        ((PlayerEpgTvFragment) getParentFragment()).showChannel(null);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void showLoading() {
        if (!isAdded()) {
            return;
        }
        // Clearing choices and emptying the adapter stops the old guide's rows and checked row
        // from showing while the new one loads.
        this.listView.clearChoices();
        this.listView.invalidateViews();
        adapter.setItems(new RealmList<EpgItemRealm>());
        infoSwitcher.setText(getString(R.string.loading));
        infoSwitcher.setVisibility(View.VISIBLE);
    }


    public final void showEpg(RealmList<EpgItemRealm> epg, Channel channel, NavDirection direction) {
        if (!isAdded()) {
            return;
        }
        // epg must not be null, because isEmpty is called on it next.
        adapter.updateForChannel(epg, channel);
        if (!epg.isEmpty()) {
            infoSwitcher.setVisibility(View.GONE);
            infoSwitcher.setText(getString(R.string.loading));
        } else {
            // Visibility is left unchanged, so this message shows only if showLoading made the
            // switcher visible earlier.
            infoSwitcher.setText(getString(R.string.no_epg));
        }
        if (!isAdded()) {
            return;
        }
        // On TV, paging to the next day selects the first programme and paging back selects the
        // last. Otherwise the list jumps to the programme airing now.
        if (direction != null && KartinaApp.isTvUi()) {
            listView.setSelection(direction == NavDirection.NEXT ? 0 : adapter.getCount() - 1);
        } else {
            long currentTimeSeconds = ServerClock.getCurrentTimeSeconds();
            // The channel's time-shift offset, in hours, is subtracted from server time; with
            // offset 2, a server time of 20:00 matches the programme that starts at 18:00 in the
            // guide.
            long timeShiftOffsetSeconds = TimeUnit.HOURS.toSeconds(TvUtils.getTimeShiftOffset(channel));
            currentTimeSeconds -= timeShiftOffsetSeconds;
            // A row matches when the adjusted time falls strictly between its start and the next
            // start. Rows 0, 1 and the last row never match, and with no match the list goes to
            // the top. A match sits two row heights below the top.
            for (int i = 0; i < epg.size(); i++) {
                if (i < epg.size() - 1 && currentTimeSeconds > epg.get(i).getUtStart() && currentTimeSeconds < epg.get(i + 1).getUtStart()
                        && i > 1) {
                    listView.setSelectionFromTop(i, adapter.getItemHeight() * 2);
                    return;
                }
            }

            listView.setSelection(0);
        }
    }

    /**
     * dateView exists only in TV UI, so elsewhere this does nothing.
     */
    public final void setDate(long time) {
        if (dateView != null) {
            dateView.setText(AppHelper.dateLabel(time));
        }
    }

    public final void setName(String name) {
        if (nameView != null) {
            nameView.setText(name);
        }
    }
}
