/*
 * Robolectric tests that drive the app's ivi screens from sign-in to playback, each building the
 * activity a tap would start from the intent that tap recorded, since Robolectric only records
 * started activities. open() sets the shared main and pager fields, so it, or secondSeason() which
 * calls it, must run before tab, page, titles, shows, genre or details. Rows are read from the
 * pager's current fragment adapter, and taps first force a layout through laidOut so view holders
 * exist. Player checks read the player's private "player" field and wait for the ready state on a
 * URL that holds the expected stream path.
 */
package tv.evrodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.alexd.jsonrpc.JSONRPCException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import exo.PlayerVodIviActivity;
import tv.kartina.mobile.israel.R;
import tv.evrodor.activity.DetailsIviActivity;
import tv.evrodor.activity.MainActivity;
import tv.evrodor.activity.PromoActivity;
import tv.evrodor.api.crypto.BlowfishKeys;
import tv.evrodor.api.crypto.IviApiClient;
import tv.evrodor.entities.ivi.IviGenre;
import tv.evrodor.entities.ivi.IviVodItem;
import tv.evrodor.entities.login.Account;
import tv.evrodor.fragments.IviCategoriesFragment;
import tv.evrodor.fragments.ivi.IviVodFragment;

/**
 * The phone ivi section: entry and login, categories with genres and paging, search, favourites, series and
 * playback on the signed links. The JDK's TLS serves the stub's https side (Conscrypt can't set up its curves).
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class IviTest extends AppTest {
    /**
     * Set by open() or by the promo test; every helper that looks up views reads it, so it is null
     * until one of them runs.
     */
    private MainActivity main;
    /**
     * The pager found once the menu item has swapped in the section; page() and titles() resolve
     * the current fragment through it on every call.
     */
    private ViewPager pager;

    /** Signs in, opens the ivi section from the main screen's menu and waits for the first tab's list. */
    private void open() throws Exception {
        signIn("100200", "1234");
        // setup() takes the activity through create, start and resume so its menu and content
        // exist before the menu item is clicked.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.nav_ivi_new);
        // Lets 10 ms of scheduled work run so the section's fragment and its pager are attached
        // before the pager is looked up.
        passTime(10);
        pager = main.findViewById(R.id.viewpager);
        // The adapter check comes first in the && because page() would throw on a null adapter;
        // the wait ends once the first tab has at least one row.
        waitFor(() -> pager.getAdapter() != null && page().adapter.getItemCount() > 0);
    }

    /**
     * Asks the pager's adapter for the fragment at the current position; callers read that
     * fragment's adapter and recyclerView fields directly.
     */
    private IviVodFragment page() {
        return (IviVodFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    /**
     * Selecting the tab moves the pager, and the 10 ms pass lets the newly shown page start its
     * load.
     */
    private void tab(int position) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(position).select();
        passTime(10);
    }

    /**
     * Every item of the shown page must be an IviVodItem, otherwise the cast throws; the list
     * follows adapter order, which is the order shows() compares.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < page().adapter.getItemCount(); i++) {
            titles.add(((IviVodItem) page().adapter.getItem(i)).getTitle());
        }
        return titles;
    }

    /** Waits until the shown page lists exactly these titles, in this order. */
    private void shows(String... expected) throws Exception {
        try {
            // The list must match in content and order, and an empty expected list waits for an
            // empty page.
            waitFor(() -> titles().equals(Arrays.asList(expected)));
        } catch (AssertionError timedOut) {
            // waitFor signals a timeout with an AssertionError, so it is caught and the lists are
            // compared once more to fail with both lists in the message rather than a bare
            // timeout.
            assertEquals(Arrays.asList(expected), titles());
        }
    }

    /**
     * Picks a spinner entry by its IviGenre title with a linear scan; an unknown title fails the
     * test instead of leaving the previous genre selected.
     */
    private void genre(String title) {
        Spinner spinner = main.findViewById(R.id.spinner);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (((IviGenre) spinner.getItemAtPosition(i)).getTitle().equals(title)) {
                spinner.setSelection(i);
                passTime(10);
                return;
            }
        }
        throw new AssertionError("no genre " + title);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // A measure spec of 0 is UNSPECIFIED with size 0, which is enough to let layout run
        // afterwards.
        list.measure(0, 0);
        // The 100000-pixel height binds many rows at once; in the paging test this is what brings
        // the list to its end and makes it ask for the next page (60 rows grow to 67).
        list.layout(0, 0, 1000, 100000);
        return list;
    }

    /** Taps the row of the shown page with this title and starts the details screen it asks for. */
    private DetailsIviActivity details(String title) throws Exception {
        // findViewHolderForAdapterPosition returns null for an unbound row, and indexOf gives -1
        // for a missing title, so both the layout pass and a listed title are needed here.
        laidOut(page().recyclerView).findViewHolderForAdapterPosition(titles().indexOf(title)).itemView.performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // would not see it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsIviActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DetailsIviActivity.class, intent).setup().get();
    }

    /**
     * The buttons are children of the details screen's R.id.list layout; which button sits at
     * which index depends on the item shown.
     */
    private static Button button(Activity activity, int index) {
        return (Button) ((LinearLayout) activity.findViewById(R.id.list)).getChildAt(index);
    }

    /** The started ivi player, once it plays a link of the given film and format. */
    private static PlayerVodIviActivity play(Activity from, int id, String format) throws Exception {
        // peek leaves the intent queued so that the following get can take it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(PlayerVodIviActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getIntExtra("id", 0));
        PlayerVodIviActivity player = Robolectric.buildActivity(PlayerVodIviActivity.class, intent).setup().get();
        // For id 93006 and format MP4-lo the expected link part is
        // "/stream/ivi93006-MP4-lo.m3u8?t=".
        plays(player, "/stream/ivi" + id + "-" + format + ".m3u8?t=");
        return player;
    }

    private static void plays(PlayerVodIviActivity player, String link) throws Exception {
        waitFor(() -> {
            // Read again on every poll, because the player object is created inside the activity
            // after setup returns.
            SimpleExoPlayer exo = ReflectionHelpers.getField(player, "player");
            // The link is taken from the activity's own intent, so a quality switch must write the
            // new link back into the "url" extra for the later check in the film test to pass.
            String url = player.getIntent().getStringExtra("url");
            return url != null && url.contains(link) && exo.getPlaybackState() == Player.STATE_READY;
        });
    }

    @Test
    public void theIviTabGoesThroughEntryAndLoginToItsCategories() throws Exception {
        open();
        // A non-empty session id shows that login stored a session before the categories loaded.
        assertTrue(Account.getIviSid().length() > 0);
        TabLayout tabs = main.findViewById(R.id.tabs);
        List<String> tabTitles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabTitles.add(tabs.getTabAt(i).getText().toString());
        }
        // Later tests rely on this order: index 1 series, 2 cartoons, 3 favourites, 4 search.
        assertEquals(List.of("Films", "Series", "Cartoons", main.getString(R.string.favorite_group),
                main.getString(R.string.search)), tabTitles);
        Spinner spinner = main.findViewById(R.id.spinner);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // Four genres are offered for the first tab.
        assertEquals(4, spinner.getCount());
        shows("Late Train", "Red Kite", "Two Neighbours", "Blue River", "Island Map", "Big Wedding");
    }

    @Test
    public void aGenreListsItsVideosAndPages() throws Exception {
        open();
        tab(2);
        // The first page holds 60 rows; the layout below then triggers the next page, bringing the
        // total to 67.
        waitFor(() -> titles().size() >= 60);
        laidOut(page().recyclerView);
        waitFor(() -> titles().size() == 67);
        assertEquals(List.of("Red Kite", "Robot Pals", "Snow Bear", "Short cartoon 1"), titles().subList(0, 4));
        // After the genre filter, only one cartoon remains.
        genre("Animated series");
        shows("Robot Pals");
        // Back on the tab, its page keeps the genre chosen.
        tab(1);
        tab(2);
        shows("Robot Pals");
        genre("Animated films");
        // This genre also loads 60 rows first, and one layout pass adds six more, the last of them
        // at index 65.
        waitFor(() -> titles().size() == 60);
        laidOut(page().recyclerView);
        waitFor(() -> titles().size() == 66);
        assertEquals("Short cartoon 64", titles().get(65));
    }

    @Test
    public void searchFindsByTitle() throws Exception {
        open();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).expandActionView();
        // Expanding the toolbar's search action moves the pager to the search tab at index 4.
        waitFor(() -> pager.getCurrentItem() == 4);
        // The genre spinner is hidden on the search tab.
        assertEquals(View.GONE, main.findViewById(R.id.spinner).getVisibility());
        TextView query = main.findViewById(R.id.search_src_text);
        query.setText("kite");
        // Sends the search action as the keyboard would when the user submits.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The lower-case "kite" finds "Red Kite", so matching ignores case.
        shows("Red Kite");
    }

    @Test
    public void aFavouriteIsAddedListedAndRemoved() throws Exception {
        open();
        DetailsIviActivity details = details("Blue River");
        Button favourite = details.findViewById(R.id.favorite);
        // The favourite button stays hidden until its state is known, so the text is checked only
        // once it shows.
        waitFor(() -> favourite.getVisibility() == View.VISIBLE);
        assertEquals(details.getString(R.string.add_fav), favourite.getText().toString());
        favourite.performClick();
        waitFor(() -> favourite.getText().toString().equals(details.getString(R.string.remove_fav)));
        // Tab 3 is the favourites tab, which now lists the film just added.
        tab(3);
        shows("Blue River");

        // The same details screen is still open, so a second tap removes the favourite.
        favourite.performClick();
        waitFor(() -> favourite.getText().toString().equals(details.getString(R.string.add_fav)));
        // Leaving the tab and returning makes the favourites page load again.
        tab(0);
        tab(3);
        // An empty favourites list shows a snackbar with the no_vod text, and the wait covers its
        // appearance.
        waitFor(() -> main.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals(main.getString(R.string.no_vod),
                ((TextView) main.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        // Called with no titles, it waits for an empty page.
        shows();
    }

    /** Opens the series Harbour Cases and its second season's button; returns the details once the episodes show. */
    private DetailsIviActivity secondSeason() throws Exception {
        open();
        tab(1);
        // The series tab lists these two shows in this order.
        shows("Our House", "Harbour Cases");
        DetailsIviActivity details = details("Harbour Cases");
        // This series has three buttons, and index 2 is the one for its second season.
        assertEquals(3, ((LinearLayout) details.findViewById(R.id.list)).getChildCount());
        button(details, 2).performClick();
        passTime(10);
        RecyclerView episodes = details.findViewById(R.id.ivi_movies_list);
        // The second season has four episodes; the episode list starts filling only after the
        // button's request returns.
        waitFor(() -> episodes.getAdapter().getItemCount() == 4);
        return details;
    }

    @Test
    public void aSeriesOpensTheEpisodesOfASeason() throws Exception {
        DetailsIviActivity details = secondSeason();
        RecyclerView episodes = details.findViewById(R.id.ivi_movies_list);
        // While episodes are shown, the details scroll view is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.scroll).getVisibility());
        // The action bar title is the season string formatted with the season number 2.
        assertEquals(details.getString(R.string.season, 2), details.getSupportActionBar().getTitle().toString());

        // Tapping the container of the second episode plays item 93006 in its MP4-lo format.
        laidOut(episodes).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.container).performClick();
        play(details, 93006, "MP4-lo");
        // Going back from the episode list restores the details scroll view instead of closing the
        // screen.
        details.onBackPressed();
        passTime(10);
        assertEquals(View.VISIBLE, details.findViewById(R.id.scroll).getVisibility());
    }

    @Test
    public void aTapOnAnEpisodeThatAPullToRefreshTookAwayDoesNothing() throws Exception {
        DetailsIviActivity details = secondSeason();
        RecyclerView episodes = details.findViewById(R.id.ivi_movies_list);
        // The row view is captured before the refresh so the tap goes to a view that the refresh
        // then drops.
        View episode = laidOut(episodes).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.container);
        // Calls the SwipeRefreshLayout's stored listener by reflection, which starts a refresh the
        // way a pull gesture would, without touch events.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(
                details.findViewById(R.id.swipe_refresh_layout), "mListener").onRefresh();
        episode.performClick();
        passTime(10);
        // The stale tap starts no activity.
        assertNull(shadowOf(details).peekNextStartedActivity());
        // The refresh then reloads the same four episodes.
        waitFor(() -> episodes.getAdapter().getItemCount() == 4);
    }

    @Test
    public void aFilmPlaysOnTheSignedLinksAndSwitchesToTheQualityChosen() throws Exception {
        open();
        DetailsIviActivity details = details("Late Train");
        // Button 0 of a film starts its playback.
        button(details, 0).performClick();
        // The film first plays in its MP4-mobile format.
        PlayerVodIviActivity player = play(details, 91004, "MP4-mobile");

        // The film's first format has no label, so the dialog lists only the other two.
        player.findViewById(R.id.title).performLongClick();
        AlertDialog quality = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, quality.getListView().getCount());
        // Position 1 of the two listed entries is the HD720 format, so the player switches to that
        // link.
        quality.getListView().performItemClick(null, 1, 1);
        plays(player, "/stream/ivi91004-MP4-HD720.m3u8?t=");
    }

    @Test
    public void aWrongSignGetsNoLinks() throws Exception {
        // The same params are signed and sent, so only the keys make the sign wrong.
        JSONObject params = new JSONObject().put("id", 91001);
        try {
            // signedRequest takes 1000, the params and a key set that differs from the app's, so
            // the server refuses the sign and returns no links.
            new IviApiClient().signedRequest(1000, params, new BlowfishKeys("ffeeddccbbaa99887766554433221100",
                    "0102030405060708", "1112131415161718")).callString("da.content.get_files", params);
            fail("links without the right sign");
        } catch (JSONRPCException refused) {
            // The server's error text travels in the exception message, which is also used as the
            // assertion's failure message.
            assertTrue(refused.getMessage(), refused.getMessage().contains("Wrong sign"));
        }
    }

    @Test
    public void anEntryWithAPromoOpensItAndAZeroStatusKeepsTheRetryButton() throws Exception {
        // A second account, whose entry status differs from the first one's.
        signIn("300400", "qwerty");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IviCategoriesFragment ivi = new IviCategoriesFragment();
        Bundle promo = new Bundle();
        // The "promo" argument makes the fragment open the promo page before its categories.
        promo.putBoolean("promo", true);
        ivi.setArguments(promo);
        // The fragment is placed into R.id.content directly rather than through the menu, so the
        // arguments can be set first.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content, ivi).addToBackStack(null).commit();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PromoActivity.class.getName(), opened.getComponent().getClassName());
        // The promo page is opened by its web address, which ends in "/mw/promo/ivi".
        assertTrue(opened.getDataString().endsWith("/mw/promo/ivi"));

        PromoActivity page = Robolectric.buildActivity(PromoActivity.class, opened).setup().get();
        // Back on the promo page sets its result, which is then handed to main by hand because
        // Robolectric does not deliver it on its own.
        page.onBackPressed();
        shadowOf(main).receiveResult(opened, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        passTime(10);
        // After the promo, a zero status keeps the retry button and leaves the pager with no
        // adapter.
        assertEquals(View.VISIBLE, ivi.getView().findViewById(R.id.retry_button).getVisibility());
        assertNull(((ViewPager) ivi.getView().findViewById(R.id.viewpager)).getAdapter());
    }
}
