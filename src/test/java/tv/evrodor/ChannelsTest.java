/*
 * Checks the phone main screen's channel list against the stub server. Each test signs in, opens
 * MainActivity and waits for the list to load. Helpers then find a channel by id in any group and
 * click it, take the player intent it starts, and fill in the parent-code dialog. The tests cover
 * the favourites group coming first, the stream URL, retrying a wrong code, and playing a
 * programme live or from its start in the EPG.
 */
package tv.evrodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import exo.PlayerActivity;
import tv.kartina.mobile.israel.R;
import tv.evrodor.activity.MainActivity;
import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.entities.Channel;
import tv.evrodor.entities.Group;
import tv.evrodor.fragments.TvFragment;

/**
 * The phone main screen's live channels: groups with favourites first, playing, the parent code and the EPG.
 */
public class ChannelsTest extends AppTest {
    /**
     * Both fields are set by openMainScreen, which every helper below relies on having run first.
     */
    private MainActivity main;
    private ExpandableListView list;

    private void openMainScreen() throws Exception {
        signIn("100200", "1234");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.tv_exp_list);
        // The test waits for more than one group, showing that the channel data has loaded.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 1);
    }

    private String group(int position) {
        return ((Group) list.getExpandableListAdapter().getGroup(position)).getName();
    }

    /**
     * Searches every group's children in order and clicks the first match.
     */
    private void tapChannel(int id) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (((Channel) adapter.getChild(g, c)).getId() == id) {
                    // The group is expanded first so that the child has a place in the flat list
                    // that performItemClick takes.
                    list.expandGroup(g);
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    list.performItemClick(null, flat, adapter.getChildId(g, c));
                    return;
                }
            }
        }
        // Reached only when no group holds a channel with this id.
        throw new AssertionError("no channel " + id);
    }

    /**
     * Waits until the main screen starts an activity, takes it off the queue and fails unless it
     * is the player.
     */
    private Intent startedPlayer() throws Exception {
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Types the code into the dialog's password field and presses its positive button.
     */
    private void enterCode(AlertDialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.ch_password)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void mainScreenShowsTheChannelGroupsWithFavouritesFirst() throws Exception {
        signIn("100200", "1234");
        // Channel 201 is saved as a favourite before the main screen exists, so the list is built
        // with it in place.
        AppDataHelper.saveFavoriteChannel(201, null);
        // Lets the main looper run the work the save posted.
        passTime(10);
        openMainScreen();
        // The favourites group comes first and holds channel 201, which the stub server names
        // "Family"; the server's own groups follow, starting with "News".
        assertEquals(main.getString(R.string.favorite_group), group(0));
        assertEquals("Family", ((Channel) list.getExpandableListAdapter().getChild(0, 0)).getName());
        assertEquals("News", group(1));
    }

    @Test
    public void aTapOnAChannelPlaysTheUrlTheServerGave() throws Exception {
        openMainScreen();
        tapChannel(101);
        Intent player = startedPlayer();
        // The URL the player gets is the one the server answered with, including its "t" query
        // parameter.
        assertTrue(player.getStringExtra("url").contains("/stream/ch101.m3u8?t="));
    }

    @Test
    public void aProtectedChannelAsksForTheCodeAgainUntilItIsRight() throws Exception {
        openMainScreen();
        tapChannel(401);
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(asked.isShowing());
        enterCode(asked, "1234");
        // A wrong code makes a second dialog appear, so the test waits until the latest dialog is
        // no longer the first one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != asked);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(asked, again);
        // No player is started after the wrong code.
        assertTrue(shadowOf(main).peekNextStartedActivity() == null);

        enterCode(again, "0000");
        // Entering the right code in the second dialog starts the player with channel 401's
        // stream.
        assertTrue(startedPlayer().getStringExtra("url").contains("/stream/ch401.m3u8"));
    }

    @Test
    public void theEpgOfAChannelListsItsProgrammesAndOnePlaysLiveOrFromItsTimeAsMarked() throws Exception {
        openMainScreen();
        TvFragment channels = (TvFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        // Opening the archive swaps the fragment in R.id.content for the programme list, which is
        // why content is looked up again below.
        channels.openArchive(AppDataHelper.findChannel(101));
        // Lets the fragment swap and its request run on the main looper.
        passTime(10);
        final RecyclerView programmes = (RecyclerView) main.getSupportFragmentManager()
                .findFragmentById(R.id.content).getView();
        waitFor(() -> programmes.getAdapter().getItemCount() > 0);
        // The stub server's day for channel 101 holds 48 programmes.
        assertEquals(48, programmes.getAdapter().getItemCount());

        // Measuring and laying out a tall list makes the RecyclerView bind its rows; without this,
        // position 0 has no view holder.
        programmes.measure(0, 0);
        programmes.layout(0, 0, 1000, 100000);
        // The day's first programme: in the first half hour of the day it is still on air, marked live, and plays
        // live; later it is marked recorded and plays from its start.
        View first = programmes.findViewHolderForAdapterPosition(0).itemView;
        boolean onAir = first.findViewById(R.id.live).getVisibility() == View.VISIBLE;
        // Exactly one of the live and recorded marks shows on the first programme.
        assertEquals(!onAir, first.findViewById(R.id.record).getVisibility() == View.VISIBLE);
        first.performClick();
        // A recorded programme's URL carries "&start=", and a live one's does not.
        assertEquals(!onAir, startedPlayer().getStringExtra("url").contains("&start="));
    }
}
