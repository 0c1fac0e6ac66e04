/*
 * Hosts the player's side panel: a header with the playing channel's icon, name and programme, and
 * a pager of groups, channels and EPG at positions 0, 1 and 2. The panel starts from the "channel"
 * argument and keeps three pieces of state: channel (whose EPG is shown), playingChannel (last
 * handed to the activity for playback) and currentDate (a day key). A chosen channel or EPG entry
 * either goes to playback through the activity's OnChannelFavoriteListener or only opens its EPG.
 * showEpg reads the day from Realm or requests it, and EpgResponseListener fills the page later.
 * Playback is skipped whenever AppHelper.askParentCode returns true.
 */
package tv.evrodor.fragments.player.epg;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import tv.evrodor.config.AppHelper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.realm.RealmList;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.kartina.mobile.israel.R;
import tv.evrodor.KartinaApp;
import tv.evrodor.adapter.PlayerPagerAdapter;
import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.callbacks.ServerClock;
import tv.evrodor.common.ChannelPageHost;
import tv.evrodor.common.OnChannelFavoriteListener;
import tv.evrodor.entities.Channel;
import tv.evrodor.entities.Epg;
import tv.evrodor.entities.Group;
import tv.evrodor.entities.TVItemRealm;
import tv.evrodor.entities.realm.EpgItemRealm;
import tv.evrodor.entities.realm.EpgRealm;
import tv.evrodor.request.KartinaTvRequest;
import tv.evrodor.tv.TvUtils;

public class PlayerEpgTvFragment extends Fragment implements ChannelPageHost {

    private TextView channelNumberView;
    private ImageView channelIconView;
    private TextView channelNameView;
    private TextView programmeView;

    /**
     * Day key of the EPG day on screen. It starts at the channel's day and follows each day that
     * is actually loaded.
     */
    protected String currentDate;

    /**
     * Channel whose EPG is on the EPG page; showEpg and playArchive replace it.
     */
    protected Channel channel;
    /**
     * Channel list from Realm. It is null until it is found in the cache or delivered to
     * TvItemLoadListener.
     */
    protected TVItemRealm tvItem;

    protected ViewPager viewPager;
    /**
     * Bound to the looper of the thread that creates the fragment. It runs the delayed page tasks
     * here and the date list selection in the subclass.
     */
    protected Handler handler = new Handler();

    /**
     * Channel last sent to playback; the header shows it again whenever the fragment is unhidden.
     */
    Channel playingChannel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.player_epg_tv, container, false);
        channelNumberView = v.findViewById(R.id.channel_number);
        channelIconView = v.findViewById(R.id.channel_icon);
        channelNameView = v.findViewById(R.id.channel_name);
        programmeView = v.findViewById(R.id.channel_programme);

        viewPager = v.findViewById(R.id.view_pager);
        viewPager.setAdapter(new PlayerPagerAdapter(getChildFragmentManager()));
        // A limit of 2 keeps all three pages attached at once.
        viewPager.setOffscreenPageLimit(2);

        channel = getArguments().getParcelable("channel");
        // A live channel opens on the server's current day, and an archived one on the day of its
        // programme start.
        long timeMillis = channel.isLive() ? ServerClock.getCurrentTimeMillis() : channel.getEpgStartMillis();
        currentDate = AppHelper.dayKeyOfMillis(timeMillis);

        tvItem = loadTvItem();

        // The page fragments are read later by delayed tasks, which skip any page that is still
        // null.
        handler.postDelayed(new EpgRefreshRunnable(this), 400L);
        handler.postDelayed(new ViewPagerSelectRunnable(this), 700L);

        // The header info block is shown only on tablets and TVs.
        if (!KartinaApp.isTabletOrTv())
            v.findViewById(R.id.player_epg_info).setVisibility(View.GONE);

        playingChannel = channel;
        updateInfo(playingChannel);

        return v;
    }

    public final String getCurrentDate() {
        return currentDate;
    }

    /**
     * Returns the cached channel list or null. On null it also starts a load whose result arrives
     * in TvItemLoadListener, so callers see null until then.
     */
    private TVItemRealm loadTvItem() {
        TVItemRealm tvItem = AppDataHelper.findTvItemRealm();
        if (tvItem == null) {
            AppDataHelper.loadChannels(this, new TvItemLoadListener(this), null, null);
        }
        return tvItem;
    }

    /**
     * Each call made while tvItem is null checks the cache again and starts another load.
     */
    public final TVItemRealm getTvItem() {
        if (tvItem == null) {
            tvItem = loadTvItem();
        }
        return tvItem;
    }

    public static Fragment newInstance(Channel channel) {
        // Tablets and TVs get the subclass with the date list, which itself is made visible only
        // on the TV interface.
        Fragment epgFragment = KartinaApp.isTabletOrTv() ? new DateListEpgFragment() : new PlayerEpgTvFragment();
        Bundle b = new Bundle();
        b.putParcelable("channel", channel);
        epgFragment.setArguments(b);
        return epgFragment;
    }

    public final void updateChannelList(List<Group> groups, boolean smoothScroll, int selectedGroupId) {
        if (smoothScroll) {
            // A smooth scroll request also moves the pager to the channels page.
            viewPager.setCurrentItem(1, true);
        }
        ChannelsPlayerFragment channelsPlayerFragment = (ChannelsPlayerFragment) getPagerAdapter().getFragmentAt(1);
        if (channelsPlayerFragment != null) {
            channelsPlayerFragment.scrollToGroup(groups, selectedGroupId);
        }
    }

    public final void showLiveChannel(Channel channel) {
        // This acts only once the pager adapter reports three pages. The EPG is then shown for
        // today's server day.
        if (getPagerAdapter().getCount() == 3) {
            currentDate = AppHelper.dayKey(new Date(ServerClock.getCurrentTimeMillis()));
            showChannel(channel);
        }
    }

    public final void switchChannel(Channel channel) {
        // On the TV interface, for non-video channels, and for channels whose programme start
        // equals its end, the choice starts playback at once. Other choices only move the pager on
        // and show the channel's EPG.
        if (KartinaApp.isTvUi() || !channel.isVideo() || channel.getEpgStart() == channel.getEpgEnd()) {
            // On a time-shifted account the server's programme window is for the unshifted now: a
            // video channel gets a one-second window at the shifted now, and the player looks its
            // programme up.
            long offset = TimeUnit.HOURS.toSeconds(TvUtils.getTimeShiftOffset(channel));
            // For a 2-hour shift, offset is 7200 and now is the server time minus 7200 seconds;
            // with no shift, now is the server time.
            long now = ServerClock.getCurrentTimeSeconds() - offset;
            // The channel is looked up again by id, and the changes below are made on the object
            // that lookup returns.
            channel = AppDataHelper.findChannel(channel.getId());
            if (channel.isVideo() && offset > 0) {
                channel.setEpgStart(now);
                channel.setEpgEnd(now + 1);
            }
            channel.setStreamType(getStreamType());
            channel.setLive(true);
            // When askParentCode returns true, neither the EPG nor playback changes here.
            if (!AppHelper.askParentCode(this, channel, KartinaApp.getPreferences())) {
                showChannel(channel);
                playingChannel = channel;
                ((OnChannelFavoriteListener) getActivity()).onChannelFavoriteToggled(channel, now);
            }
        } else {
            // From page 0 or 1 the pager steps one page on; on page 2 it stays.
            if (viewPager.getCurrentItem() == 0) {
                viewPager.setCurrentItem(1, true);
            } else if (viewPager.getCurrentItem() == 1) {
                viewPager.setCurrentItem(2, true);
            }
            showChannel(channel);
        }
    }

    /**
     * Plays an EPG entry from the archive or live. All times are in seconds and are compared
     * against server time minus the account's time shift.
     */
    public final void playArchive(EpgItemRealm epgItem, EpgItemRealm nextEpgItem, boolean skipTimeShiftCheck) {
        long offset = TimeUnit.HOURS.toSeconds(TvUtils.getTimeShiftOffset(channel));
        long currentTimeSeconds = ServerClock.getCurrentTimeSeconds() - offset;

        // skipTimeShiftCheck bypasses only this archive check, not the start-time check below.
        if (!channel.hasArchive() && !skipTimeShiftCheck) {     //playing channel without recording
            return;
        }

        // An entry that starts after the shifted now has no recording, so only a toast is shown.
        if (currentTimeSeconds < epgItem.getUtStart()) {
            KartinaApp.showToast(getString(R.string.show_is_not_recorded));
            return;
        }

        // For a day key starting at second D, the last item ends at D + 86400, or at its own start
        // if that is later.
        Channel result = AppDataHelper.findChannel(channel.getId());
        result.setEpgProgname(epgItem.getProgramName());
        result.setEpgStart(epgItem.getUtStart());
        // The next item's start time ends the selected programme; the last row has no next item,
        // so its programme is taken to run to the end of the shown day.
        result.setEpgEnd(nextEpgItem != null ? nextEpgItem.getUtStart() : Math.max(epgItem.getUtStart(),
                TimeUnit.MILLISECONDS.toSeconds(AppHelper.millisOfDayKey(currentDate)) + TimeUnit.DAYS.toSeconds(1)));

        String streamType = getStreamType();
        result.setStreamType(streamType);

        boolean live;
        if (result.hasArchive()) {
            // The entry plays live only on an http or udt stream, when the shifted now is inside
            // the programme and at most 1800 s after its start. For example, with start 1000 and
            // end 4600, now 2500 is live, while now 3000 is past 2800 and plays from the archive.
            if (streamType.contains("http") || streamType.contains("udt")) {
                live = (currentTimeSeconds > result.getEpgStart() && currentTimeSeconds < result.getEpgEnd())
                        && currentTimeSeconds < (result.getEpgStart() + 1800);
            } else {
                live = false;
            }
        } else {
            live = true;
        }
        result.setLive(live);
        // Live playback starts at the unshifted server time, and archive playback at the programme
        // start.
        long selectedTimeSeconds = live ? ServerClock.getCurrentTimeSeconds() : result.getEpgStart();

        if (!AppHelper.askParentCode(this, result, KartinaApp.getPreferences())) {
            // Both channel fields change only after the parent check lets playback go ahead.
            channel = result;
            playingChannel = result;
            ((OnChannelFavoriteListener) getActivity()).onChannelFavoriteToggled(result, selectedTimeSeconds);
        }
    }

    /**
     * Scans the groups in order and returns the first channel object whose id matches channel. It
     * returns null when the list is not loaded or no group holds the id.
     */
    final Channel findCurrentChannel() {
        if (tvItem != null) {
            for (Group group : tvItem.getGroups()) {
                for (Channel groupChannel : group.getChannels()) {
                    if (groupChannel.getId() == channel.getId()) {
                        return groupChannel;
                    }
                }
            }
        }
        return null;
    }

    public final void showChannel(Channel newChannel) {
        showEpg(newChannel, currentDate);
    }

    public final void showEpg(Channel newChannel, String date) {
        EpgPlayerFragment epgFragment = (EpgPlayerFragment) getPagerAdapter().getFragmentAt(2);
        // Nothing happens while the EPG page does not exist, not even the channel change.
        if (epgFragment != null) {
            epgFragment.showLoading();
            int prevChannelId = this.channel.getId();
            if (newChannel != null) {
                channel = newChannel;
            }
            // Switching to another channel resets the day to the server's today and ignores the
            // date argument; the same channel keeps the requested date.
            if (channel.getId() != prevChannelId) {
                currentDate = AppHelper.dayKeyOfMillis(ServerClock.getCurrentTimeMillis());
                date = currentDate;
                epgFragment.setDate(ServerClock.getCurrentTimeMillis());
            }
            epgFragment.setName(channel.getName());
            // A cached day with no items counts as missing. A cached day becomes currentDate at
            // once, while a fetched one does so only when EpgResponseListener gets an error-free
            // response.
            EpgRealm epg = AppDataHelper.findEpg(channel.getId(), date);
            if (epg == null || epg.getEpgItems().isEmpty()) {
                // nothing cached for this day, request it from the server
                long channelId = channel.getId();
                String url = AppHelper.epgUrl();
                // The id is narrowed to int to build the request channel whose id fills the "cid"
                // parameter.
                Channel requestChannel = new Channel((int) channelId);
                HashMap params = new HashMap<>();
                params.put("day", date);
                params.put("cid", String.valueOf(requestChannel.getId()));
                KartinaTvRequest<Epg> request = new KartinaTvRequest<>(url, Epg.class, params,
                        new EpgResponseListener(this, date, channelId, epgFragment, null), new EpgErrorListener(this));
                // Requests are enqueued under the "epg" tag.
                KartinaApp.getInstance().enqueueRequest(request, "epg");
            } else {
                currentDate = date;
                RealmList<EpgItemRealm> epgItems = new RealmList<>();
                epgItems.addAll(epg.getEpgItems());
                epgFragment.showEpg(epgItems, findCurrentChannel(), null);
            }
        }
    }

    @Override
    public final void onChannelSelected(final Channel channel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View content = View.inflate(getActivity(), R.layout.change_settings_protected_dialog, null);
        builder.setView(content);
        builder.setTitle(getString(R.string.parent_code));
        final EditText passwordField = content.findViewById(R.id.ch_password);
        builder.setPositiveButton(getString(R.string.ok), new ProtectCodeClickListener(this, passwordField, channel));
        builder.setNegativeButton(getString(android.R.string.cancel), new DismissClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public final Fragment getSupportFragment() {
        return null;
    }

    @Override
    public final android.app.Fragment getFragment() {
        return null;
    }

    /**
     * The header is refreshed with the playing channel each time the fragment becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateInfo(playingChannel);
        }
    }

    /**
     * A null channel leaves the header as it was. For a video channel, the text is a grey start
     * time (left out when the start is 0), an orange "Live" or red "R", and the programme name.
     * Other channels show only their name.
     */
    private void updateInfo(Channel selectedChannel) {
        if (selectedChannel != null) {
            Glide.with(getContext()).load(selectedChannel.getIcon()).into(channelIconView);
            channelNumberView.setVisibility(View.GONE);
            channelNameView.setText(selectedChannel.getName());
            String programmeText;
            if (selectedChannel.isVideo()) {
                String prefix = selectedChannel.isLive() ?
                        "<font color=#FF9600>Live</font>" : "<font color=#D10101>R</font>";
                long time = selectedChannel.getEpgStart();
                programmeText = "<font color=#B5B5B5>" +
                        (time == 0L ? "" : (AppHelper.clockTime(time) + "</font>&nbsp;&nbsp;&nbsp;")) + prefix + "&nbsp;&nbsp;&nbsp;" +
                        selectedChannel.getEpgProgname();
            } else {
                programmeText = selectedChannel.getName();
            }
            programmeView.setText(Html.fromHtml(programmeText));
        }
    }

    /**
     * Falls back to "hls" when reading the stream standard throws any exception.
     */
    private static String getStreamType() {
        String streamType;
        try {
            streamType = KartinaApp.getSettings().getStreamStandard().getValue();
        } catch (Exception e) {
            streamType = "hls";
        }
        return streamType;
    }

    final PlayerPagerAdapter getPagerAdapter() {
        return (PlayerPagerAdapter) viewPager.getAdapter();
    }

    public final Handler getHandler() {
        return handler;
    }
}
