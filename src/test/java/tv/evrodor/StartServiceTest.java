/*
 * Drives the phone app's section behind the nav_start_new menu item through Robolectric. Each test
 * signs in, opens that section in MainActivity and checks what its tabs, details screens and
 * player intents show for the test accounts. openStart stores the activity and the section's pager
 * in fields that tab, openCard, openDetails and snackbar read, so it must run first in every test.
 * Lists are laid out very tall so every row gets a view holder. Taps are checked through the
 * intents the shadow activity records, and each next screen is built by hand from such an intent.
 */
package tv.evrodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import exo.PlayerVodActivity;
import tv.kartina.mobile.israel.R;
import tv.evrodor.activity.DetailsStartActivity;
import tv.evrodor.activity.MainActivity;
import tv.evrodor.entities.login.Account;
import tv.evrodor.fragments.StartParentFragment;
import tv.evrodor.fragments.vodlist.StartVodListFragment;

/**
 * The phone Start section: entry and login, the tabs' lists, search, favourites, details and playback.
 */
public class StartServiceTest extends AppTest {
    /**
     * Set by openStart; its shadow records the details intents started by taps in the tabs.
     */
    private MainActivity main;
    /**
     * The section's tab pager; as the tests use it, positions 0 to 5 are originals, genre, films,
     * serials, favourites and search results.
     */
    private ViewPager pager;

    private void openStart(String login, String pass) throws Exception {
        signIn(login, pass);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment transactions commit asynchronously, so time is passed before findFragmentById;
        // without that the lookup could find no fragment and the cast or getView would fail.
        shadowOf(main).clickMenuItem(R.id.nav_start_new);
        passTime(10);
        StartParentFragment start = (StartParentFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        pager = start.getView().findViewById(R.id.viewpager);
        // The helpers call getAdapter on this pager, so the test waits until one is attached.
        waitFor(() -> pager.getAdapter() != null);
    }

    /** Shows the tab and returns its list once it has rows, laid out. */
    private RecyclerView tab(int position) throws Exception {
        // Switching without smooth scrolling makes the page current at once; instantiateItem is
        // then used only to reach that page's fragment and its list.
        pager.setCurrentItem(position, false);
        passTime(10);
        StartVodListFragment page = (StartVodListFragment) pager.getAdapter().instantiateItem(pager, position);
        return shown(page.recyclerView);
    }

    /**
     * Waits for at least one row, then measures with unspecified specs (0 is UNSPECIFIED with size
     * 0) and lays the list out at 1000 by 100000 pixels. The tall layout lets the RecyclerView
     * bind a holder for every row a test reads, since findViewHolderForAdapterPosition returns
     * null for rows not laid out.
     */
    private static RecyclerView shown(RecyclerView list) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 100000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Throws a NullPointerException when no holder is bound at that position, which the tall
        // layout in shown is there to prevent.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** "title: n cards" for each row of a rows list (from the first row given). */
    private static List<String> rows(RecyclerView list, int from) throws Exception {
        shown(list);
        List<String> out = new ArrayList<>();
        // Each row holds a title and a nested list whose item count is read as the card count.
        // from lets the originals tab skip row 0, which holds the gallery pager instead; there
        // rows(list, 1) gives "Originals: 3", "New: 3" and "For the family: 3".
        for (int i = from; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            out.add(((TextView) row.findViewById(R.id.title)).getText() + ": "
                    + ((RecyclerView) row.findViewById(R.id.list)).getAdapter().getItemCount());
        }
        return out;
    }

    /**
     * Reads the name of every card in a flat list. It does not lay the list out itself, so callers
     * pass one already returned by tab or shown.
     */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(R.id.movies_item_name)).getText().toString());
        }
        return out;
    }

    /** Taps a card of the originals tab's first row ("Originals": f1, s1, f3) and opens the details it asks for. */
    private DetailsStartActivity openCard(int card) throws Exception {
        // Row 1 of tab 0 is the first titled row after the gallery. Its nested list also goes
        // through shown so that the card holders exist before one is tapped.
        return openDetails(row(shown((RecyclerView) row(tab(0), 1).findViewById(R.id.list)), card));
    }

    /**
     * In Robolectric the click starts nothing; the intent recorded by main's shadow is checked and
     * used to build the details activity by hand. Waiting for a child in R.id.list means the
     * action buttons, which button reads by index, have been added.
     */
    private DetailsStartActivity openDetails(View tapped) throws Exception {
        tapped.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsStartActivity.class.getName(), intent.getComponent().getClassName());
        DetailsStartActivity details = Robolectric.buildActivity(DetailsStartActivity.class, intent).setup().get();
        LinearLayout buttons = details.findViewById(R.id.list);
        waitFor(() -> buttons.getChildCount() > 0);
        return details;
    }

    /**
     * Looks the snackbar text up in main's hierarchy. The view is null until a snackbar is shown,
     * so callers wait for it first.
     */
    private String snackbar() {
        return ((TextView) main.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    private static Button button(Activity activity, int index) {
        // For a film, index 0 is the watch button; for a series, later indices are episode
        // buttons, as aSeriesPlaysTheEpisodeChosen shows.
        return (Button) ((LinearLayout) activity.findViewById(R.id.list)).getChildAt(index);
    }

    private static Intent startedPlayer(Activity from) throws Exception {
        // The player is launched by the details screen, so its shadow is read rather than main's.
        // The wait allows the launch to follow asynchronous work.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(PlayerVodActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theStartTabLogsInThroughTheEntryAndShowsTheGalleryAndRows() throws Exception {
        openStart("100200", "1234");
        // After signing in with 100200 the account holds the section's profile id, "p-" followed
        // by the login, and the subscription flag.
        assertEquals("p-100200", Account.getStartProfileId());
        assertTrue(Account.hasStartSub());
        RecyclerView originals = tab(0);
        // Row 0 is the gallery, here three pages; the rows from 1 on read as a title and a card
        // count.
        assertEquals(3, ((ViewPager) row(originals, 0).findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(List.of("Originals: 3", "New: 3", "For the family: 3"), rows(originals, 1));
    }

    @Test
    public void aGenreChosenInTheSpinnerShowsItsRows() throws Exception {
        openStart("100200", "1234");
        pager.setCurrentItem(1, false);
        // The spinner is looked up in the activity, not the page. It is visible on tab 1 and GONE
        // on tab 2, so its visibility follows the current page.
        Spinner spinner = main.findViewById(R.id.spinner);
        waitFor(() -> spinner.getAdapter() != null);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        spinner.setSelection(1);
        RecyclerView comedy = tab(1);
        // After entry 1 is selected the rows are re-read inside the wait, because they change
        // after the first rows are shown.
        waitFor(() -> rows(comedy, 0).equals(List.of("Films: 2", "Series: 1")));
        pager.setCurrentItem(2, false);
        assertEquals(View.GONE, spinner.getVisibility());
    }

    @Test
    public void theFilmsAndSerialsTabsListTheirTitles() throws Exception {
        openStart("100200", "1234");
        // Tab 2 holds films and tab 3 serials, each as a flat list of names in the order served.
        assertEquals(List.of("Winter Garden", "Crazy Week", "Paper Boat", "Last Witness", "Old Friends"), names(tab(2)));
        assertEquals(List.of("The Station", "Family Matters"), names(tab(3)));
    }

    @Test
    public void searchFindsByTitleAndSaysWhenNothingIsFound() throws Exception {
        openStart("100200", "1234");
        main.findViewById(R.id.action_search).performClick();
        // The search action moves the pager to page 5, the results page, where the query field
        // appears.
        waitFor(() -> pager.getCurrentItem() == 5);
        TextView query = main.findViewById(R.id.search_src_text);
        query.setText("nothing like it");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> main.findViewById(android.support.design.R.id.snackbar_text) != null);
        // A query that matches nothing shows the no_vod snackbar rather than an empty list.
        assertEquals(main.getString(R.string.no_vod), snackbar());

        query.setText("paper");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A second query in the same field fills tab 5; the lower-case "paper" finding "Paper
        // Boat" shows the matching ignores case.
        assertEquals(List.of("Paper Boat"), names(tab(5)));
    }

    @Test
    public void aFavouriteIsAddedListedAndRemoved() throws Exception {
        openStart("100200", "1234");
        // Card 0 of the Originals row is Winter Garden, which is why it is the one favourite tab 4
        // lists afterwards.
        DetailsStartActivity details = openCard(0);
        Button favourite = details.findViewById(R.id.favorite);
        assertEquals(details.getString(R.string.add_fav), favourite.getText().toString());
        favourite.performClick();
        // The label changes asynchronously from add_fav to remove_fav, so the test waits for the
        // change before reading tab 4.
        waitFor(() -> favourite.getText().toString().equals(details.getString(R.string.remove_fav)));
        assertEquals(List.of("Winter Garden"), names(tab(4)));

        favourite.performClick();
        waitFor(() -> favourite.getText().toString().equals(details.getString(R.string.add_fav)));
        // Switching to tab 0 and back to tab 4 makes the favourites page load again; with its only
        // item removed it shows the no_vod snackbar instead of rows.
        pager.setCurrentItem(0, false);
        passTime(10);
        pager.setCurrentItem(4, false);
        waitFor(() -> main.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals(main.getString(R.string.no_vod), snackbar());
    }

    @Test
    public void anItemOpensItsDetailsAndPlaysItsHlsSource() throws Exception {
        openStart("100200", "1234");
        ViewPager gallery = row(tab(0), 0).findViewById(R.id.pager);
        // The gallery's first page view is tapped directly, which opens the same details screen as
        // a card tap.
        DetailsStartActivity details = openDetails(gallery.getChildAt(0));
        assertEquals("Winter Garden", ((TextView) details.findViewById(R.id.movies_item_name)).getText().toString());
        Button watch = button(details, 0);
        assertEquals(details.getString(R.string.watch), watch.getText().toString());
        watch.performClick();
        Intent play = startedPlayer(details);
        // The player intent carries an HLS url whose path names the item, f1.
        assertTrue(play.getStringExtra("url").contains("/start/stream/f1.m3u8?"));

        // The player is built for real and time is advanced a second per check until it finishes
        // by itself; the test expects result code 101 from that run.
        PlayerVodActivity player = Robolectric.buildActivity(PlayerVodActivity.class, play).setup().get();
        waitFor(() -> {
            passTime(1000);
            return player.isFinishing();
        });
        assertEquals(101, shadowOf(player).getResultCode());
    }

    @Test
    public void aSeriesPlaysTheEpisodeChosen() throws Exception {
        openStart("100200", "1234");
        DetailsStartActivity series = openCard(1);
        // The series details show six buttons, and button 3 is labelled as season 2, episode 1;
        // tapping it starts the player with a url naming s1-2-1.
        assertEquals(6, ((LinearLayout) series.findViewById(R.id.list)).getChildCount());
        assertEquals("Season 2 - Episode 1", button(series, 3).getText().toString());
        button(series, 3).performClick();
        assertTrue(startedPlayer(series).getStringExtra("url").contains("/start/stream/s1-2-1.m3u8?"));
    }

    @Test
    public void anItemBehindASubscriptionTheAccountLacksDoesNotPlay() throws Exception {
        openStart("500600", "start");
        // Account 500600 signs in without the subscription flag. Its watch button reads
        // start_plus_only, a tap shows the subs_text dialog, and after a pause no player has been
        // started.
        assertTrue(!Account.hasStartSub());
        DetailsStartActivity details = openCard(0);
        Button watch = button(details, 0);
        assertEquals(details.getString(R.string.start_plus_only), watch.getText().toString());
        watch.performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals(details.getString(R.string.subs_text), shadowOf(prompt).getMessage().toString());
        passTime(100);
        assertNull(shadowOf(details).peekNextStartedActivity());
    }
}
