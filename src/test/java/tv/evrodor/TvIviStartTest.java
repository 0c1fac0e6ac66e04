/*
 * Drives the TV UI's ivi and Start screens under Robolectric: each test signs in with signInOnTv,
 * builds MainTVActivity, clicks a tile on a service's row, then walks browse headers, rows,
 * details screens and the player activities they start. Helpers walk the view tree to find shown
 * TextViews by exact text, reach row adapters through private fields by reflection, and watch the
 * app's Volley RequestQueue until a POST or DELETE finishes. open stores the home activity in
 * main, and header and the favourites steps read it, so open must run first in each test.
 * Preferences are cleared before and after every test.
 */
package tv.evrodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.support.v17.leanback.app.BrowseFragment;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import exo.PlayerVodActivity;
import exo.PlayerVodIviActivity;
import tv.kartina.mobile.israel.R;
import tv.evrodor.entities.ivi.IviVodItem;
import tv.evrodor.entities.start.StartVodItem;
import tv.evrodor.tv.DetailsTvActivity;
import tv.evrodor.tv.MainTVActivity;

/**
 * The TV UI's ivi and Start screens: browse rows, details with favourites, seasons and playback, and search.
 * The JDK's TLS serves the stub's https side of ivi (Conscrypt can't set up its curves).
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TvIviStartTest extends AppTest {
    /**
     * The home activity built by open; header and the favourites result steps use it.
     */
    private Activity main;

    /** KartinaApp keeps its preferences in a static field that outlives the test's app: start and leave them empty. */
    @Before
    @After
    public void clearPreferences() {
        // commit writes synchronously, so the preferences are already empty when the test body or
        // the next test starts.
        KartinaApp.getPreferences().edit().clear().commit();
    }

    /**
     * Collects the view and all its descendants depth first, parent before children, including
     * hidden ones; callers decide what counts as shown.
     */
    private static void views(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Texts of every shown TextView in tree order; used for containment checks and for the failure
     * message of text.
     */
    private static List<String> shown(View root) {
        List<View> all = new ArrayList<>();
        views(root, all);
        List<String> out = new ArrayList<>();
        for (View v : all) if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        return out;
    }

    /**
     * Returns the first shown TextView whose text equals the string exactly; contentEquals also
     * compares styled text by its characters. When nothing matches it fails with the list of shown
     * texts, so a missing label reports what was there instead.
     */
    private static TextView text(View root, String text) {
        List<View> all = new ArrayList<>();
        views(root, all);
        for (View v : all) if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        throw new AssertionError("not shown: " + text + " in " + shown(root));
    }

    /**
     * Labels inside leanback headers and rows usually have no listener themselves, so the click
     * goes to the nearest ancestor that has one.
     */
    private static void click(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** Signs in from the TV launcher, opens the home and clicks the first tile of the service's row. */
    private BrowseFragment open(String login, String pass, int service) throws Exception {
        // Uses tile 0, the first tile of the service's row.
        return open(login, pass, service, 0);
    }

    private BrowseFragment open(String login, String pass, int service, int tile) throws Exception {
        // setup runs the full lifecycle on the activity started by the intent that signInOnTv
        // returns.
        main = Robolectric.buildActivity(MainTVActivity.class, signInOnTv(login, pass)).setup().get();
        // The service title's parent is the row layout: its child 1 wraps the tile list, whose
        // child 0 holds the tiles, indexed by tile. For example, tile 1 on the ivi row opens the
        // listing used in theIviPopularTileListsByRatingWhereNewListsByYear.
        ViewGroup row = (ViewGroup) text(main.getWindow().getDecorView(), main.getString(service)).getParent();
        ((ViewGroup) ((ViewGroup) row.getChildAt(1)).getChildAt(0)).getChildAt(tile).performClick();
        // Gives the click time to swap the browse fragment into R.id.content.
        passTime(10);
        // The cast assumes the tile put a BrowseFragment into R.id.content.
        return (BrowseFragment) main.getFragmentManager().findFragmentById(R.id.content);
    }

    /** The browse screen's header with this title, clicked. */
    private void header(String title) {
        // After the click, the browse fragment swaps its main fragment; passTime lets that happen
        // before callers read getMainFragment.
        click(text(main.getWindow().getDecorView(), title));
        passTime(10);
    }

    /** The items of the page's row under this header (the rows of the page or details fragment). */
    private static List<Object> items(Object rowsHost, ObjectAdapter rows, String header) {
        // Returns the first ListRow whose header name equals header, skipping rows of any other
        // type. It returns null while no such row exists yet, and titles turns that into an empty
        // list, so the waits keep polling.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof ListRow && header.equals(((ListRow) rows.get(i)).getHeaderItem().getName())) return ((ArrayObjectAdapter) ((ListRow) rows.get(i)).getAdapter()).unmodifiableList();
        }
        return null;
    }

    private static List<Object> items(Fragment page, String header) {
        // The page fragment keeps its rows adapter in a private field named rows, read here by
        // reflection.
        return items(page, (ObjectAdapter) ReflectionHelpers.getField(page, "rows"), header);
    }

    /**
     * A null list gives no titles. Any item that is not an IviVodItem is cast to StartVodItem, so
     * rows must hold only these two types. A null title is kept as null, which the favourites
     * checks compare against.
     */
    private static List<String> titles(List<Object> items) {
        List<String> titles = new ArrayList<>();
        for (Object item : items == null ? List.of() : items) {
            titles.add(item instanceof IviVodItem ? ((IviVodItem) item).getTitle() : ((StartVodItem) item).getTitle());
        }
        return titles;
    }

    /** Waits until the row under the header shows these titles. */
    private static void shows(Fragment page, String header, String... expected) throws Exception {
        // waitFor polls until the row matches. On a timeout, assertEquals re-reads the row so the
        // failure shows expected and actual titles instead of a bare timeout.
        try {
            waitFor(() -> titles(items(page, header)).equals(Arrays.asList(expected)));
        } catch (AssertionError timedOut) {
            assertEquals(Arrays.asList(expected), titles(items(page, header)));
        }
    }

    /** Clicks the card at this position of the row under the header, within the view given. */
    private static void card(View within, String header, int position) {
        // Uses the same layout as open: the header's parent row, then child 1, then child 0 holds
        // the cards.
        ViewGroup row = (ViewGroup) text(within, header).getParent();
        ((ViewGroup) ((ViewGroup) row.getChildAt(1)).getChildAt(0)).getChildAt(position).performClick();
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so a later call sees the
     * next start. The type extra tells the details screen which service it shows, for example
     * vod_ivi or vod_start.
     */
    private static DetailsTvActivity details(Activity from, String type) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(DetailsTvActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("type"));
        DetailsTvActivity details = Robolectric.buildActivity(DetailsTvActivity.class, intent).setup().get();
        passTime(10);
        return details;
    }

    /** The details screen's action button whose label starts with this text, or null. */
    private static Button button(Activity details, int label) {
        List<View> all = new ArrayList<>();
        views(details.getWindow().getDecorView(), all);
        for (View v : all) if (v instanceof Button && ((Button) v).getText().toString().startsWith(details.getString(label))) return (Button) v;
        return null;
    }

    /** The action button with this label, once shown. */
    private static Button action(Activity details, int label) throws Exception {
        // Looks the button up again after the wait, because the lambda cannot hand its result out.
        waitFor(() -> button(details, label) != null);
        return button(details, label);
    }

    /**
     * Lets a lambda throw checked exceptions, which Runnable cannot.
     */
    private interface Step {
        void run() throws Exception;
    }

    /** Runs the step and waits until the change it posts (POST or DELETE) has been answered. */
    private static void answered(Step step) throws Exception {
        // KartinaApp keeps its Volley queue in a private field named requestQueue.
        RequestQueue queue = ReflectionHelpers.getField(KartinaApp.getInstance(), "requestQueue");
        AtomicBoolean done = new AtomicBoolean();
        // compareAndSet(false, ...) turns done to true at the first finished request that is not a
        // GET, and true then stays. Finished GETs, such as reloads started by the same click,
        // write false over false and do not end the wait.
        RequestQueue.RequestFinishedListener<Object> listener = request -> done.compareAndSet(false, request.getMethod() != Request.Method.GET);
        // The listener is added before the step runs, so a request that finishes during the click
        // is not missed.
        queue.addRequestFinishedListener(listener);
        step.run();
        waitFor(done::get);
        // Removed so that later requests on the shared queue no longer reach this listener.
        queue.removeRequestFinishedListener(listener);
    }

    private static Intent started(Activity from, Class<?> activity) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The details fragment's adapter holds the overview row and, for series, one row per season.
     */
    private static ObjectAdapter detailRows(Activity details) {
        return ((android.support.v17.leanback.app.DetailsFragment) details.getFragmentManager().findFragmentById(R.id.content)).getAdapter();
    }

    @Test
    public void iviCategoriesShowTheirGenreRows() throws Exception {
        BrowseFragment ivi = open("100200", "1234", R.string.ivi_tab);
        waitFor(() -> ivi.getMainFragment() != null);
        List<String> shown = shown(ivi.getView());
        // The ivi browse shows the category headers and the favourites header.
        assertTrue(shown.containsAll(List.of("Films", "Series", "Cartoons", main.getString(R.string.favorite_group))));
        shows(ivi.getMainFragment(), "Drama", "Late Train", "Blue River");
        // The All row lists the films in a different order from the Drama row.
        shows(ivi.getMainFragment(), main.getString(R.string.all), "Late Train", "Red Kite", "Two Neighbours", "Blue River", "Island Map", "Big Wedding");
        header("Series");
        shows(ivi.getMainFragment(), "Detective", "Harbour Cases");
        assertTrue(shown(ivi.getMainFragment().getView()).containsAll(List.of(main.getString(R.string.all), "Detective", "Family series")));
    }

    @Test
    public void theIviPopularTileListsByRatingWhereNewListsByYear() throws Exception {
        // Tile 1 of the ivi row; its All row uses a different order from the one the first tile
        // gives in iviCategoriesShowTheirGenreRows.
        BrowseFragment ivi = open("100200", "1234", R.string.ivi_tab, 1);
        waitFor(() -> ivi.getMainFragment() != null);
        shows(ivi.getMainFragment(), main.getString(R.string.all), "Late Train", "Red Kite", "Blue River", "Island Map", "Two Neighbours", "Big Wedding");
    }

    @Test
    public void anIviFilmOpensDetailsTogglesItsFavouriteAndPlays() throws Exception {
        BrowseFragment ivi = open("100200", "1234", R.string.ivi_tab);
        waitFor(() -> ivi.getMainFragment() != null);
        shows(ivi.getMainFragment(), "Drama", "Late Train", "Blue River");
        // Position 1 of the Drama row is Blue River, the film that ends up in the favourites
        // below.
        card(ivi.getMainFragment().getView(), "Drama", 1);
        DetailsTvActivity details = details(main, "vod_ivi");
        // answered waits until the favourite POST or DELETE has an answer, and only then is the
        // button expected to change to remove.
        answered(() -> click(action(details, R.string.add_fav)));
        action(details, R.string.remove_fav);

        header(main.getString(R.string.favorite_group));
        Fragment favourites = ivi.getMainFragment();
        shows(favourites, main.getString(R.string.favorite_group), "Blue River");
        // From the favourites, details answer for request 1000; a change there refills the row.
        card(favourites.getView(), main.getString(R.string.favorite_group), 0);
        // The intent is peeked before details consumes it, because receiveResult needs the same
        // intent later.
        Intent opened = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(1000, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        DetailsTvActivity again = details(main, "vod_ivi");
        answered(() -> click(action(again, R.string.remove_fav)));
        action(again, R.string.add_fav);
        again.onBackPressed();
        // Hands the result code that the details screen set on back to main, as the framework
        // would; that result is what makes the row refill.
        shadowOf(main).receiveResult(opened, shadowOf(again).getResultCode(), null);
        // After the refill, the favourites row is expected to hold one item whose title is null.
        waitFor(() -> titles(items(favourites, main.getString(R.string.favorite_group))).equals(Arrays.asList((String) null)));

        // The first details activity is still alive, and its watch action starts the ivi player.
        action(details, R.string.watch).performClick();
        Intent play = started(details, PlayerVodIviActivity.class);
        assertEquals(91001, play.getIntExtra("id", 0));
        PlayerVodIviActivity player = Robolectric.buildActivity(PlayerVodIviActivity.class, play).setup().get();
        // Waits until the player has a url extra that contains the film's stream path and the
        // private ExoPlayer field reaches STATE_READY, so the stream has actually been prepared.
        waitFor(() -> {
            SimpleExoPlayer exo = ReflectionHelpers.getField(player, "player");
            String url = player.getIntent().getStringExtra("url");
            return url != null && url.contains("/stream/ivi91001-") && exo.getPlaybackState() == Player.STATE_READY;
        });
    }

    @Test
    public void anIviSeriesShowsItsSeasonsAndAnEpisodePlays() throws Exception {
        BrowseFragment ivi = open("100200", "1234", R.string.ivi_tab);
        waitFor(() -> ivi.getMainFragment() != null);
        header("Series");
        String all = main.getString(R.string.all);
        shows(ivi.getMainFragment(), all, "Our House", "Harbour Cases");
        card(ivi.getMainFragment().getView(), all, 1);
        DetailsTvActivity details = details(main, "vod_ivi");
        ObjectAdapter rows = detailRows(details);
        // Season row headers come from the formatted R.string.season, for example season 2.
        String season2 = details.getString(R.string.season, 2);
        // Season rows fill in after the details screen opens, so the wait checks that the row
        // exists and also that it holds four episodes.
        waitFor(() -> items(null, rows, season2) != null && items(null, rows, season2).size() == 4);
        assertEquals(4, items(null, rows, details.getString(R.string.season, 1)).size());
        card(details.getWindow().getDecorView(), season2, 1);
        Intent play = started(details, PlayerVodIviActivity.class);
        // The id started must be the id of the episode at the clicked position 1 of season 2.
        assertEquals(((IviVodItem) items(null, rows, season2).get(1)).getId(), play.getIntExtra("id", 0));
    }

    @Test
    public void startOriginalsFilmsAndSerialsShowTheirRows() throws Exception {
        BrowseFragment start = open("100200", "1234", R.string.start_tab);
        waitFor(() -> start.getMainFragment() != null);
        shows(start.getMainFragment(), "Originals", "Winter Garden", "The Station", "Paper Boat");
        shows(start.getMainFragment(), "New", "Last Witness", "Family Matters", "Crazy Week");
        header(main.getString(R.string.films_slide));
        // On the films page the row's header name is empty, so the lookup uses the empty string.
        shows(start.getMainFragment(), "", "Winter Garden", "Crazy Week", "Paper Boat", "Last Witness", "Old Friends");
        header(main.getString(R.string.serials_slide));
        shows(start.getMainFragment(), "", "The Station", "Family Matters");
    }

    @Test
    public void aStartItemOpensDetailsTogglesItsFavouriteAndPlaysItsHlsSource() throws Exception {
        BrowseFragment start = open("100200", "1234", R.string.start_tab);
        waitFor(() -> start.getMainFragment() != null);
        shows(start.getMainFragment(), "Originals", "Winter Garden", "The Station", "Paper Boat");
        card(start.getMainFragment().getView(), "Originals", 0);
        DetailsTvActivity details = details(main, "vod_start");
        answered(() -> click(action(details, R.string.add_fav)));
        action(details, R.string.remove_fav);
        String favourites = main.getString(R.string.favorite_group);
        header(favourites);
        shows(start.getMainFragment(), favourites, "Winter Garden");
        // From the favourites, details answer for request 1000; a change there refills the row.
        card(start.getMainFragment().getView(), favourites, 0);
        Intent opened = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(1000, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        DetailsTvActivity again = details(main, "vod_start");
        answered(() -> click(action(again, R.string.remove_fav)));
        again.onBackPressed();
        shadowOf(main).receiveResult(opened, shadowOf(again).getResultCode(), null);
        // The refilled favourites row is expected to hold one item whose title is null, the same
        // as on the ivi side.
        waitFor(() -> titles(items(start.getMainFragment(), favourites)).equals(Arrays.asList((String) null)));

        action(details, R.string.watch).performClick();
        Intent play = started(details, PlayerVodActivity.class);
        // The url is passed as the assertion message, so a failure shows it.
        assertTrue(play.getStringExtra("url"), play.getStringExtra("url").contains("/start/stream/f1.m3u8?"));
        assertEquals("Winter Garden", play.getStringExtra("title"));
    }

    @Test
    public void aWatchBeforeTheStreamIsKnownFetchesItAndPlaysUnderThePlainTitle() throws Exception {
        BrowseFragment start = open("100200", "1234", R.string.start_tab);
        waitFor(() -> start.getMainFragment() != null);
        shows(start.getMainFragment(), "Originals", "Winter Garden", "The Station", "Paper Boat");
        card(start.getMainFragment().getView(), "Originals", 0);
        // Watch is clicked the moment the info has come, before the stream it then asks for is known.
        RequestQueue queue = ReflectionHelpers.getField(KartinaApp.getInstance(), "requestQueue");
        List<Activity> opened = new ArrayList<>();
        // Clicks Watch on the details activity as soon as the item info request for f1 finishes,
        // but only after opened holds that activity.
        queue.addRequestFinishedListener(request -> {
            if (request.getUrl().contains("/items/f1?") && !opened.isEmpty()) button(opened.get(0), R.string.watch).performClick();
        });
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // buildActivity without setup creates the instance before its lifecycle runs, so the
        // listener can reach it during setup's own requests.
        org.robolectric.android.controller.ActivityController<DetailsTvActivity> details =
                Robolectric.buildActivity(DetailsTvActivity.class, shadowOf(main).getNextStartedActivity());
        // Added to opened before setup, because setup starts the info request that the listener
        // watches.
        opened.add(details.get());
        details.setup();
        Intent play = started(opened.get(0), PlayerVodActivity.class);
        assertTrue(play.getStringExtra("url"), play.getStringExtra("url").contains("/start/stream/f1.m3u8?"));
        assertEquals("Winter Garden", play.getStringExtra("title"));
    }

    @Test
    public void aStartSeriesShowsItsSeasonsAndPlaysTheEpisodeChosen() throws Exception {
        BrowseFragment start = open("100200", "1234", R.string.start_tab);
        waitFor(() -> start.getMainFragment() != null);
        shows(start.getMainFragment(), "Originals", "Winter Garden", "The Station", "Paper Boat");
        card(start.getMainFragment().getView(), "Originals", 1);
        DetailsTvActivity details = details(main, "vod_start");
        ObjectAdapter rows = detailRows(details);
        // Waits for three rows on the details screen before looking up the season 2 row.
        waitFor(() -> rows.size() == 3);
        assertEquals(3, items(null, rows, "Season 2").size());
        card(details.getWindow().getDecorView(), "Season 2", 0);
        Intent play = started(details, PlayerVodActivity.class);
        // The title passed to the player joins the series title and the episode title with " - ".
        assertTrue(play.getStringExtra("url"), play.getStringExtra("url").contains("/start/stream/s1-2-1.m3u8?"));
        assertEquals("The Station - Episode 1", play.getStringExtra("title"));
    }

    @Test
    public void aStartItemBehindAMissingSubscriptionShowsThePromptAndDoesNotPlay() throws Exception {
        // Signs in as 500600; for this account the Start details show the start_plus_only action
        // in place of watch.
        BrowseFragment start = open("500600", "start", R.string.start_tab);
        waitFor(() -> start.getMainFragment() != null);
        shows(start.getMainFragment(), "Originals", "Winter Garden", "The Station", "Paper Boat");
        card(start.getMainFragment().getView(), "Originals", 0);
        DetailsTvActivity details = details(main, "vod_start");
        action(details, R.string.start_plus_only).performClick();
        // Gives the subscription prompt time to show.
        passTime(100);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals(details.getString(R.string.subs_text), shadowOf(prompt).getMessage().toString());
        assertNull(shadowOf(details).peekNextStartedActivity());
        // The trailer needs no subscription.
        waitFor(() -> detailRows(details).size() > 1);
        action(details, R.string.trailer).performClick();
        assertTrue(started(details, PlayerVodActivity.class).getStringExtra("url").contains("/start/stream/f1-trailer.m3u8?"));
    }

    /** Searches the service of this type for the text, as typed; returns the search screen once it shows results. */
    private static Activity search(String type, String text) throws Exception {
        // TvMoviesTest.search opens the search screen. This wrapper then waits until the search
        // fragment's private rowsAdapter holds at least one row of results.
        Activity search = TvMoviesTest.search(type, text);
        ObjectAdapter rows = ReflectionHelpers.getField(search.getFragmentManager().findFragmentById(R.id.content), "rowsAdapter");
        waitFor(() -> rows.size() > 0);
        return search;
    }

    @Test
    public void aSeriesFoundAloneShowsItsSeasons() throws Exception {
        open("100200", "1234", R.string.ivi_tab);
        Activity search = search("vod_ivi", "harbour");
        // The results sit under the related_movies header, and card 0 is the only series found.
        card(search.getWindow().getDecorView(), search.getString(R.string.related_movies), 0);
        ObjectAdapter rows = detailRows(details(search, "vod_ivi"));
        String season2 = search.getString(R.string.season, 2);
        waitFor(() -> items(null, rows, season2) != null && items(null, rows, season2).size() == 4);
    }

    @Test
    public void bothSearchesFindByTitleAndHideTheLoadingScreen() throws Exception {
        BrowseFragment ivi = open("100200", "1234", R.string.ivi_tab);
        // ivi is opened once, and a separate search runs for each service type.
        for (String type : new String[] {"vod_ivi", "vod_start"}) {
            Activity search = search(type, type.equals("vod_ivi") ? "kite" : "garden");
            ObjectAdapter rows = ReflectionHelpers.getField(search.getFragmentManager().findFragmentById(R.id.content), "rowsAdapter");
            // Row 0 of the results holds the items found by title.
            List<Object> found = ((ArrayObjectAdapter) ((ListRow) rows.get(0)).getAdapter()).unmodifiableList();
            assertEquals(List.of(type.equals("vod_ivi") ? "Red Kite" : "Winter Garden"), titles(found));
            // The search activity keeps a loading fragment in a private field, and it must be
            // hidden once results arrive.
            assertTrue(((Fragment) ReflectionHelpers.getField(search, "loadingFragment")).isHidden());
        }
    }
}
