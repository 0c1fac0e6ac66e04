/*
 * Robolectric tests for the live PlayerActivity: tap() signs in, clicks a channel in the main
 * screen's expandable list and keeps the intent that click starts; play() builds the player from
 * it and waits for ExoPlayer to be ready. The started intent, player, login and pass fields are
 * shared, and a test may change login and pass before play(). The player's internals are reached
 * by reflection: its "player" field gives the ExoPlayer, and the getChannel method of its
 * "loadingIndicator" field gives the channel now playing. Positions are checked by parsing the
 * controls' text against ServerClock seconds within a few seconds, and archive playback is
 * recognised by "&start=" in the channel's URL.
 */
package tv.evrodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import tv.evrodor.config.AppHelper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import exo.PlayerActivity;
import tv.kartina.mobile.israel.R;
import tv.evrodor.activity.MainActivity;
import tv.evrodor.adapter.PlayerPagerAdapter;
import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.callbacks.ServerClock;
import tv.evrodor.entities.Channel;
import tv.evrodor.entities.Group;
import tv.evrodor.entities.realm.EpgItemRealm;

/**
 * The live player started from the phone channel list: playing, archive, favourites, the in-player EPG and retry.
 */
public class LivePlayerTest extends AppTest {
    /**
     * The intent from the channel tap; it is kept so the player can be built again from it and so
     * its channel extra can be edited before building.
     */
    private Intent started;
    private PlayerActivity player;
    /**
     * Default account; the time-shift test switches to the other account before play().
     */
    private String login = "100200";
    private String pass = "1234";

    /** Signs in, taps the channel in the main screen's list and starts the player with the intent the tap gave. */
    private void play(int id) throws Exception {
        tap(id);
        player = Robolectric.buildActivity(PlayerActivity.class, started).setup().get();
        // exo() is null until the activity creates its player, so it is checked before the state.
        waitFor(() -> exo() != null && exo().getPlaybackState() == Player.STATE_READY);
    }

    private void tap(int id) throws Exception {
        signIn(login, pass);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExpandableListView list = main.findViewById(R.id.tv_exp_list);
        // Waits for more than one group, so the channel groups have loaded into the list.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 1);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (((Channel) adapter.getChild(g, c)).getId() == id) {
                    // The group must be expanded before getFlatListPosition, which gives -1 for a
                    // child of a collapsed group.
                    list.expandGroup(g);
                    list.performItemClick(null, list.getFlatListPosition(
                            ExpandableListView.getPackedPositionForChild(g, c)), adapter.getChildId(g, c));
                }
            }
        }
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Taking the intent also removes it from the queue.
        started = shadowOf(main).getNextStartedActivity();
    }

    private SimpleExoPlayer exo() {
        return ReflectionHelpers.getField(player, "player");
    }

    private Channel playing() {
        // The channel object here is the one the player has updated, so its URL, EPG times and
        // live flag reflect what plays now.
        return ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(player, "loadingIndicator"), "getChannel");
    }

    private static String clock(long seconds) {
        // Matches the controls' text format: 3725 seconds gives "1:02:05", and 125 gives "02:05".
        return seconds >= 3600 ? String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The controls show this position into the programme, allowing for the app's clock re-syncing with the server's. */
    private void assertPosition(long seconds) {
        long shown = 0;
        // Folds each part into seconds: "1:02:05" gives 1, then 62, then 3725.
        for (String part : text(R.id.exo_position).split(":")) shown = shown * 60 + Long.parseLong(part);
        // Allows three seconds of difference in either direction.
        assertTrue(text(R.id.exo_position) + " vs " + clock(seconds), Math.abs(shown - seconds) <= 3);
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    /** Plays until the player knows the programme from the EPG, as the controls show it. */
    private void playProgramme(int id) throws Exception {
        play(id);
        waitForProgramme();
    }

    /** A live channel comes with a one-second programme: when it ends, the player looks its programme up. */
    private void waitForProgramme() throws Exception {
        waitFor(() -> {
            // The clock advances a second on each poll, so the one-second live programme ends and
            // the player looks up the real one.
            passTime(1000);
            // The programme must last more than a second and the controls' duration must equal its
            // length formatted by clock().
            return playing().getEpgEnd() - playing().getEpgStart() > 1
                    && text(R.id.exo_duration).equals(clock(playing().getEpgEnd() - playing().getEpgStart()));
        });
    }

    /** The programme is the one on air at the 2-hour shifted now, with the position into it; returns that now. */
    private long assertShiftedProgramme() {
        // Two hours behind server time, matching the account's shift.
        long shifted = ServerClock.getCurrentTimeSeconds() - 2 * 3600;
        assertTrue(playing().getEpgStart() <= shifted && shifted < playing().getEpgEnd());
        assertPosition(shifted - playing().getEpgStart());
        return shifted;
    }

    /** Opens the in-player EPG with the controls' more button; returns its list on the given page. */
    private ListView openEpg(int page) {
        // The controls' more button opens the EPG overlay; the pass lets its pages attach.
        player.findViewById(R.id.exo_more).performClick();
        passTime(1000);
        return epgPage(page).findViewById(R.id.list);
    }

    private View epgPage(int page) {
        // From the tests' use: page 0 holds groups, page 1 channels, page 2 programmes of the
        // selected channel.
        View pager = player.getSupportFragmentManager().findFragmentById(R.id.epg_overlay).getView();
        PlayerPagerAdapter pages = (PlayerPagerAdapter) ((android.support.v4.view.ViewPager) pager
                .findViewById(R.id.view_pager)).getAdapter();
        return pages.getFragmentAt(page).getView();
    }

    private void click(ListView list, int position) {
        // The list is not laid out, so the item view is made from the adapter to give
        // performItemClick a view.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private int row(ListView list, int channelId) {
        // The channel must be listed; otherwise the scan runs past the end and getItem throws.
        int row = 0;
        while (((Channel) list.getAdapter().getItem(row)).getId() != channelId) row++;
        return row;
    }

    /**
     * The row of a programme that has ended, at any hour (just after midnight none of today's has): the day strip's
     * previous day is tapped, as a user does, and its last programme is taken.
     */
    private int earlierProgramme(ListView epg) throws Exception {
        // Start of the first programme on the day shown, used to spot when an earlier day has
        // loaded.
        long today = ((EpgItemRealm) epg.getAdapter().getItem(0)).getUtStart();
        // The date picker's first child holds one view per day, and the selected one is the day
        // shown.
        ViewGroup days = (ViewGroup) ((ViewGroup) epgPage(2).findViewById(R.id.date_picker)).getChildAt(0);
        int selected = 0;
        while (!days.getChildAt(selected).isSelected()) selected++;
        // The shown day must have a previous day in the strip, otherwise the index is -1.
        days.getChildAt(selected - 1).performClick();
        // Done once the first programme starts before the first one shown earlier.
        waitFor(() -> epg.getAdapter().getCount() > 0 && ((EpgItemRealm) epg.getAdapter().getItem(0)).getUtStart() < today);
        // The previous day's last programme has ended at any hour of today.
        return epg.getAdapter().getCount() - 1;
    }

    /** Plays channel 101, then an earlier programme from the in-player EPG; returns its start once it plays. */
    private long playEarlierProgramme() throws Exception {
        playProgramme(101);
        ListView epg = openEpg(2);
        waitFor(() -> epg.getAdapter().getCount() > 0);
        int row = earlierProgramme(epg);
        long start = ((EpgItemRealm) epg.getAdapter().getItem(row)).getUtStart();
        click(epg, row);
        // Archive playback of the tapped programme is recognised by the start parameter in the
        // URL.
        waitForUrl("&start=");
        return start;
    }

    private void waitForUrl(String part) throws Exception {
        // The ready state is checked too, so the new stream has loaded and not only been assigned.
        waitFor(() -> playing().getUrl() != null && playing().getUrl().contains(part)
                && exo().getPlaybackState() == Player.STATE_READY);
    }

    @Test
    public void aChannelFromTheListPlaysTheServersUrlAndShowsItsProgramme() throws Exception {
        playProgramme(101);
        // The player plays the URL the server gave the list, unchanged.
        assertEquals(started.getStringExtra("url"), playing().getUrl());
        assertTrue(playing().getUrl().contains("/stream/ch101.m3u8?t="));
        assertEquals("News 24", text(R.id.title));
        assertTrue(playing().getEpgStart() <= ServerClock.getCurrentTimeSeconds());
        // Seconds into the current programme by server time, which the controls' position should
        // show.
        long into = ServerClock.getCurrentTimeSeconds() - playing().getEpgStart();
        assertPosition(into);
    }

    @Test
    public void aTimeShiftedAccountShowsTheProgrammeAndPositionOfItsShift() throws Exception {
        login = "300400"; // time shift: 2 hours
        pass = "qwerty";
        playProgramme(101);
        // With the 2-hour shift, both the programme and the position come from the shifted time.
        assertShiftedProgramme();
        assertEquals("News 24", text(R.id.title));
    }

    @Test
    public void goingBackToAnEarlierProgrammePlaysTheArchiveFromItsStart() throws Exception {
        long start = playEarlierProgramme();
        assertTrue(playing().getUrl().contains("/stream/ch101.m3u8?t="));
        // The archive URL ends with the programme's start in seconds.
        assertTrue(playing().getUrl().endsWith("&start=" + start));
        // The channel is no longer marked live.
        assertFalse(playing().isLive());
    }

    @Test
    public void theFavouriteButtonAddsTheChannelToTheFavouritesGroupAndRemovesIt() throws Exception {
        play(101);
        View favourite = player.findViewById(R.id.favorite);
        // Tapping the star queues the favourite save.
        favourite.performClick();
        // The programme ends before the star's save has run: the star stays on.
        player.onProgramEnded(playing(), playing().getEpgEnd());
        passTime(10);
        assertTrue(favourite.isActivated());
        ListView groups = openEpg(0);
        // The favourites group comes first on the groups page, with channel 101 as its first
        // channel.
        Group first = (Group) groups.getAdapter().getItem(0);
        assertEquals(player.getString(R.string.favorite_group), first.getName());
        assertEquals(101, first.getChannels().get(0).getId());

        // Opened again, the player shows the stored star from its creation, so a tap removes the channel.
        player = Robolectric.buildActivity(PlayerActivity.class, started).create().get();
        favourite = player.findViewById(R.id.favorite);
        assertTrue(favourite.isActivated());
        favourite.performClick();
        passTime(10);
        assertFalse(favourite.isActivated());
        // The stored favourite record is gone too, not only the star.
        assertNull(AppDataHelper.findFavoriteChannel(101));
    }

    @Test
    public void theInPlayerEpgSwitchesToAnotherChannelAndPlaysAnEpgItem() throws Exception {
        play(101);
        ListView channels = openEpg(1);
        // Switching channel in the overlay loads channel 201's programmes on page 2.
        click(channels, row(channels, 201));
        ListView programmes = epgPage(2).findViewById(R.id.list);
        TextView name = epgPage(2).findViewById(R.id.name);
        // Waits until the programmes page names the new channel and has rows.
        waitFor(() -> programmes.getAdapter().getCount() > 0 && name.getText().toString().equals("Family"));
        int row = earlierProgramme(programmes);
        long start = ((EpgItemRealm) programmes.getAdapter().getItem(row)).getUtStart();
        click(programmes, row);
        waitForUrl("&start=");
        // Playing a programme of another channel switches the playing channel to 201.
        assertEquals(201, playing().getId());
        assertTrue(playing().getUrl().contains("/stream/ch201.m3u8?t="));
        assertTrue(playing().getUrl().endsWith("&start=" + start));
        assertEquals("Family", text(R.id.title));
    }

    @Test
    public void anotherChannelChosenWhileAnEarlierDayIsShownShowsItsProgrammesOfToday() throws Exception {
        play(101);
        ListView programmes = openEpg(2);
        waitFor(() -> programmes.getAdapter().getCount() > 0);
        earlierProgramme(programmes);
        ListView channels = epgPage(1).findViewById(R.id.list);
        click(channels, row(channels, 201));
        TextView name = epgPage(2).findViewById(R.id.name);
        // Start of today in seconds: server millis give a day key, the day key gives that day's
        // first millisecond, and dividing by 1000 gives seconds.
        long today = AppHelper.millisOfDayKey(AppHelper.dayKeyOfMillis(ServerClock.getCurrentTimeMillis())) / 1000;
        waitFor(() -> name.getText().toString().equals("Family") && programmes.getAdapter().getCount() > 0);
        EpgItemRealm last = (EpgItemRealm) programmes.getAdapter().getItem(programmes.getAdapter().getCount() - 1);
        // The new channel's list shows today, not the earlier day picked for the previous channel.
        assertTrue(last.getUtStart() >= today);
    }

    @Test
    public void onTheTvUiATimeShiftedSwitchInThePlayerShowsTheProgrammeAndPositionOfItsShift() throws Exception {
        android.app.Activity main = Robolectric.buildActivity(tv.evrodor.tv.MainTVActivity.class,
                signInOnTv("300400", "qwerty")).setup().get(); // time shift: 2 hours
        TvHomeTest.click(TvHomeTest.text(main, main.getString(R.string.channels)));
        waitFor(() -> TvHomeTest.shown(main).contains("News"));
        // The first child of the News row starts the player, whose intent TvHomeTest.startedPlayer
        // then returns.
        TvHomeTest.row(main, "News").getChildAt(0).performClick();
        player = Robolectric.buildActivity(PlayerActivity.class, TvHomeTest.startedPlayer(main)).setup().get();
        ListView channels = openEpg(1);
        click(channels, row(channels, 201));
        waitForUrl("/stream/ch201.m3u8?t=");
        // The switched channel gets its programme from the EPG as on the phone.
        waitForProgramme();
        long shifted = assertShiftedProgramme();
        // Everything up to "&start=" is dropped, leaving the start seconds.
        long start = Long.parseLong(playing().getUrl().replaceAll(".*&start=", ""));
        // With the shift, the switch plays the archive from the shifted now, within three seconds.
        assertTrue(Math.abs(shifted - start) <= 3);
    }

    @Test
    public void aStreamThatFailsShowsRetryAndRetryPlays() throws Exception {
        tap(101);
        // A stream URL the server no longer knows: it refuses the playlist.
        Channel channel = started.getParcelableExtra("channel");
        // Adding 0 after "?t=" changes the token in the stream URL, so the server refuses the
        // playlist.
        channel.setUrl(channel.getUrl().replace("?t=", "?t=0"));
        player = Robolectric.buildActivity(PlayerActivity.class, started).setup().get();
        View retry = player.findViewById(R.id.retry_button);
        // Retry appears once the playlist fails to load.
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        // The failed player is left idle.
        assertEquals(Player.STATE_IDLE, exo().getPlaybackState());

        retry.performClick();
        // Retry plays the channel with a URL the server accepts.
        waitFor(() -> exo().getPlaybackState() == Player.STATE_READY);
        assertTrue(playing().getUrl().contains("/stream/ch101.m3u8?t="));
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void aShortPauseResumesTheSameStreamAndRewindingPlaysTheArchive() throws Exception {
        playProgramme(101);
        String live = playing().getUrl();
        // The pause lasts two seconds.
        player.findViewById(R.id.exo_pause).performClick();
        passTime(2000);
        player.findViewById(R.id.exo_play).performClick();
        passTime(10);
        // After a short pause the live URL stays unchanged, so play resumes the same stream.
        assertEquals(live, playing().getUrl());
        assertTrue(exo().getPlayWhenReady());

        // Rewind switches playback to the archive.
        player.findViewById(R.id.exo_rew).performClick();
        // Within half a minute of the programme's start, the rewind stops at that start.
        long target = Math.max(ServerClock.getCurrentTimeSeconds() - 30, playing().getEpgStart());
        passTime(2000);
        waitForUrl("&start=");
        long start = Long.parseLong(playing().getUrl().replaceAll(".*&start=", ""));
        // The app's clock re-syncs with the server's on each reply, so allow for that drift.
        assertTrue(start + " vs " + target, Math.abs(start - target) <= 10);
    }

    @Test
    public void theMediaKeysPauseAnArchiveProgrammeAndResumeItWhereItWas() throws Exception {
        long start = playEarlierProgramme();
        String archive = playing().getUrl();
        // Twenty seconds of archive play before the pause.
        passTime(20000);
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));
        passTime(2000);
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY));
        // Resuming replaces the archive URL, so a new start parameter is waited for.
        waitFor(() -> !archive.equals(playing().getUrl()) && exo().getPlaybackState() == Player.STATE_READY);
        long resumed = Long.parseLong(playing().getUrl().replaceAll(".*&start=", ""));
        // The resumed start is the old start plus the 20 seconds played, within three seconds.
        assertTrue(resumed + " vs " + (start + 20), Math.abs(resumed - start - 20) <= 3);
    }

    @Test
    public void aProtectedChannelFromTheInPlayerEpgPlaysOnlyWithTheParentCode() throws Exception {
        play(101);
        ListView channels = openEpg(1);
        // Channel 401 asks for the parent code before playing.
        click(channels, row(channels, 401));
        ListView programmes = epgPage(2).findViewById(R.id.list);
        TextView name = epgPage(2).findViewById(R.id.name);
        waitFor(() -> programmes.getAdapter().getCount() > 0 && name.getText().toString().equals("Late Night"));
        click(programmes, earlierProgramme(programmes));
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) asked.findViewById(R.id.ch_password)).setText("1234");
        // This first code is rejected: the dialog closes and a new one asks again.
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Compared by identity, so the wait ends when a new dialog instance is shown.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != asked);
        // After the rejected code, the previous channel still plays.
        assertTrue(playing().getUrl().contains("/stream/ch101.m3u8"));

        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) again.findViewById(R.id.ch_password)).setText("0000");
        // This code is accepted, and the protected channel's archive starts.
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForUrl("&start=");
        assertTrue(playing().getUrl().contains("/stream/ch401.m3u8"));
        assertEquals("Late Night", text(R.id.title));
    }

    @Test
    public void theTrackButtonPlaysTheChosenQualityAndAutoReturnsToTheFirstVariant() throws Exception {
        play(101);
        // The bitrate of the variant the player plays, each time it reports its tracks to the app.
        List<Integer> played = new ArrayList<>();
        // The listener is added before any choice, so played gets one entry per track change from
        // here on.
        exo().addListener(new Player.DefaultEventListener() {
            @Override
            public void onTracksChanged(TrackGroupArray groups, TrackSelectionArray selections) {
                // Takes the first track group and the index the first selection chose; this reads
                // video only while the video group comes first.
                played.add(groups.get(0).getFormat(selections.get(0).getSelectedIndexInTrackGroup()).bitrate);
            }
        });
        // The track button lists Auto and then each variant's bitrate in kbit/s.
        player.findViewById(R.id.track_options).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            items.add(dialog.getListView().getItemAtPosition(i).toString());
        }
        assertEquals("[Auto, 900 kbit/s, 1500 kbit/s, 2500 kbit/s]", items.toString());

        // Item 3 is the 2500 kbit/s variant, reported as 2500000 bits per second.
        shadowOf(dialog).clickOnItem(3);
        waitFor(() -> played.size() == 1 && exo().getPlaybackState() == Player.STATE_READY);
        assertEquals(2500000, (int) played.get(0));
        player.findViewById(R.id.track_options).performClick();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Reopened, the dialog marks the variant chosen before.
        assertEquals(3, again.getListView().getCheckedItemPosition());

        // Auto returns to the first variant, 900 kbit/s, on the same channel URL.
        shadowOf(again).clickOnItem(0);
        waitFor(() -> played.size() == 2 && exo().getPlaybackState() == Player.STATE_READY);
        assertEquals(900000, (int) played.get(1));
        assertTrue(playing().getUrl().contains("/stream/ch101.m3u8?t="));
    }
}
