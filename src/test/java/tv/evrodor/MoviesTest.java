/*
 * Drives the phone movie sections under Robolectric. open signs in, builds MainActivity through an
 * ActivityController kept in screen, so tests can pause, stop, restart or recreate it, and picks a
 * section from the menu. The helpers then read the pager's current VodListFragment. As the
 * assertions show, tab 0 lists the newest, tab 1 the popular, tab 2 the favourites and tab 3 the
 * search results. Tapping a row records an intent; details builds the DetailsActivity subclass it
 * names, and play builds the PlayerVodActivity that details asks for and waits for its ExoPlayer
 * to be READY.
 */
package tv.evrodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import exo.PlayerVodActivity;
import tv.kartina.mobile.israel.R;
import tv.evrodor.activity.DetailsActivity;
import tv.evrodor.activity.DetailsMegogoActivity;
import tv.evrodor.activity.MainActivity;
import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.entities.Genre;
import tv.evrodor.entities.VodItem;
import tv.evrodor.fragments.VodListFragment;

/**
 * The phone movies sections, main VOD and Megogo: genres, lists, search, details, favourites and playback.
 */
public class MoviesTest extends AppTest {
    /**
     * Kept so tests can drive main's lifecycle.
     */
    private ActivityController<MainActivity> screen;
    private MainActivity main;
    /**
     * Found again after each recreate or return, since the old view is gone then.
     */
    private ViewPager pager;

    /** Signs in, opens the section from the main screen's menu and waits for the first tab's list. */
    private void open(int menuId) throws Exception {
        signIn("100200", "1234");
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        shadowOf(main).clickMenuItem(menuId);
        // Lets the menu's fragment transaction show the section before its views are looked up.
        passTime(10);
        pager = main.findViewById(R.id.viewpager);
        // The first tab's list fills only once the server replies.
        waitFor(() -> page().adapter.getItemCount() > 0);
    }

    private VodListFragment page() {
        // The fragment of the current tab, obtained through the pager's adapter.
        return (VodListFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    private void tab(int position) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(position).select();
        passTime(100);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < page().adapter.getItemCount(); i++) {
            // Reads each item's title from the adapter, in list order.
            names.add(((VodItem) page().adapter.getItem(i)).getName());
        }
        return names;
    }

    /** Waits until the shown page lists exactly these titles, in this order. */
    private void shows(String... titles) throws Exception {
        try {
            // A timeout surfaces as an AssertionError; it is caught so that assertEquals fails
            // instead and shows the expected and the actual lists.
            waitFor(() -> names().equals(Arrays.asList(titles)));
        } catch (AssertionError timedOut) {
            assertEquals(Arrays.asList(titles), names());
        }
    }

    private void genre(String name) {
        Spinner spinner = main.findViewById(R.id.spinner);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (((Genre) spinner.getItemAtPosition(i)).getName().equals(name)) {
                // Selecting the genre makes the list load again for it.
                spinner.setSelection(i);
                passTime(10);
                return;
            }
        }
        // A missing genre fails the test by name rather than leaving the list unfiltered.
        throw new AssertionError("no genre " + name);
    }

    /** Taps the toolbar's search icon, which turns to the search tab, and sends the query from the keyboard. */
    private void search(String query) {
        main.findViewById(R.id.action_search).performClick();
        passTime(100);
        // The search icon turns to tab 3, the search tab.
        assertEquals(3, pager.getCurrentItem());
        SearchView.SearchAutoComplete field = main.findViewById(R.id.search_src_text);
        field.setText(query);
        // The keyboard's search action submits the query, as a real search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Taps the row of the shown page with this title and starts the details screen it asks for. */
    private DetailsActivity details(String title) throws Exception {
        RecyclerView list = page().recyclerView;
        list.measure(0, 0);
        // 100000 px tall so every row, however many, gets a view holder.
        list.layout(0, 0, 1000, 100000);
        // The row's position is the title's index in names().
        list.findViewHolderForAdapterPosition(names().indexOf(title)).itemView.performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The class named in the intent is built, so a Megogo movie opens as
        // DetailsMegogoActivity.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(DetailsActivity.class), intent).setup().get();
    }

    private static String favoriteButton(DetailsActivity details) {
        return ((Button) details.findViewById(R.id.favorite)).getText().toString();
    }

    private static void toggleFavorite(DetailsActivity details) throws Exception {
        String before = favoriteButton(details);
        details.findViewById(R.id.favorite).performClick();
        // The button's text changes only after the server replies.
        waitFor(() -> !favoriteButton(details).equals(before));
    }

    /** Plays the details screen's first video; returns the started player once it is READY. */
    private PlayerVodActivity play(DetailsActivity details, String expectedStream) throws Exception {
        ((ViewGroup) details.findViewById(R.id.list)).getChildAt(0).performClick();
        // Tapping a video asks for PlayerVodActivity; waits until that start is recorded.
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(PlayerVodActivity.class.getName(), intent.getComponent().getClassName());
        // The URL is the message, so a failure shows what was actually played.
        assertTrue(intent.getStringExtra("url"), intent.getStringExtra("url").contains(expectedStream));
        PlayerVodActivity player = Robolectric.buildActivity(PlayerVodActivity.class, intent).setup().get();
        // exo is null until the player is created.
        waitFor(() -> exo(player) != null && exo(player).getPlaybackState() == Player.STATE_READY);
        return player;
    }

    private static SimpleExoPlayer exo(PlayerVodActivity player) {
        // The private field "player", read by reflection.
        return ReflectionHelpers.getField(player, "player");
    }

    @Test
    public void theMoviesListShowsTheNewestFirstAndFiltersByGenre() throws Exception {
        open(R.id.nav_movies_new);
        // The newest movie is first, and the first page holds 12.
        assertEquals("Double Trouble", names().get(0));
        assertEquals(12, names().size());
        genre("Comedy");
        shows("Double Trouble", "Paper Planes", "Office Chaos", "Summer Laughs");
    }

    @Test
    public void theGenresComeAlsoWhenTheScreenTurnsBeforeTheyArrive() throws Exception {
        signIn("100200", "1234");
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        ExpandableListView channels = screen.get().findViewById(R.id.tv_exp_list);
        // Waits for the channels, so the main screen is loaded before the section opens.
        waitFor(() -> channels.getExpandableListAdapter().getGroupCount() > 1);
        shadowOf(screen.get()).clickMenuItem(R.id.nav_movies_new);
        // The section is shown and asks for its genres; the screen turns before the reply is handled.
        screen.get().getSupportFragmentManager().executePendingTransactions();
        // Destroys and rebuilds the activity before the genre reply is handled; the genres must
        // still arrive.
        screen.recreate();
        main = screen.get();
        // The recreated activity has a new pager.
        pager = main.findViewById(R.id.viewpager);
        waitFor(() -> page().adapter.getItemCount() > 0);
        genre("Comedy");
        shows("Double Trouble", "Paper Planes", "Office Chaos", "Summer Laughs");
    }

    @Test
    public void backFromAnotherSectionTheListShowsItsMoviesAgain() throws Exception {
        open(R.id.nav_movies_new);
        // Another section replaces the movies; popping the back stack brings them back.
        shadowOf(main).clickMenuItem(R.id.nav_messages);
        waitFor(() -> main.findViewById(R.id.messages_list) != null
                && ((RecyclerView) main.findViewById(R.id.messages_list)).getAdapter().getItemCount() > 0);
        main.getSupportFragmentManager().popBackStackImmediate();
        passTime(10);
        pager = main.findViewById(R.id.viewpager);
        // The list must be filled again, with all 12 movies.
        waitFor(() -> page().recyclerView.getAdapter() != null && page().recyclerView.getAdapter().getItemCount() == 12);
        // The list in the fragment's layout holds the page's own adapter, not a stale one.
        assertEquals(page().adapter, ((RecyclerView) page().getView().findViewById(R.id.movies_list)).getAdapter());
    }

    @Test
    public void aTapOnARowThatTheListIsReloadingDoesNothing() throws Exception {
        open(R.id.nav_movies_new);
        RecyclerView list = page().recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 100000);
        // The row is taken before the reload and tapped while the list loads again.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Back on the screen, the shown list loads again from its first page.
        screen.pause().resume();
        row.performClick();
        passTime(10);
        // The tap opens nothing.
        assertNull(shadowOf(main).peekNextStartedActivity());
        waitFor(() -> page().adapter.getItemCount() == 12);
    }

    @Test
    public void searchFindsAMovieByTitle() throws Exception {
        open(R.id.nav_movies_new);
        search("harbour");
        // The lowercase query finds the title with a capital letter.
        shows("Quiet Harbour");
    }

    @Test
    public void aMovieOpensItsDetailsWithItsVideos() throws Exception {
        open(R.id.nav_movies_new);
        DetailsActivity details = details("Little Fox");
        assertEquals("Little Fox", ((TextView) details.findViewById(R.id.movies_item_name)).getText().toString());
        assertEquals("Little Fox (2016). A kids film.",
                ((TextView) details.findViewById(R.id.movies_item_desc)).getText().toString());
        ViewGroup videos = details.findViewById(R.id.list);
        // Two videos, each a button; the second is the HD one.
        assertEquals(2, videos.getChildCount());
        assertEquals("Little Fox HD", ((Button) videos.getChildAt(1)).getText().toString());
        // The movie starts off the favourites.
        assertEquals(main.getString(R.string.add_fav), favoriteButton(details));
    }

    @Test
    public void aFavouriteShowsInTheFavouritesTabUntilItIsRemoved() throws Exception {
        open(R.id.nav_movies_new);
        DetailsActivity details = details("Night Raid");
        toggleFavorite(details);
        assertEquals(main.getString(R.string.remove_fav), favoriteButton(details));
        // Tab 2 lists the favourites.
        tab(2);
        shows("Night Raid");

        // Removed from its details opened on the favourites tab: back there, the tab loads again.
        details = details("Night Raid");
        // Stopped as when the details screen covers it; restarting makes the favourites tab load
        // again.
        screen.pause().stop();
        toggleFavorite(details);
        details.finish();
        screen.restart().resume();
        // No titles: waits for the favourites tab to be empty.
        shows();
    }

    @Test
    public void aVideoPlaysTheUrlTheServerGave() throws Exception {
        open(R.id.nav_movies_new);
        // The URL carries the server's stream path and a token query.
        play(details("Deep Ocean"), "/stream/vod10051.m3u8?t=");
    }

    @Test
    public void aLocalVideoPlaysOnceTheStoragePermissionIsGranted() throws Exception {
        open(R.id.nav_movies_new);
        // The played movie's intent is reused so its extras are right; only the URL is replaced.
        Intent intent = play(details("Deep Ocean"), "/stream/vod10051.m3u8?t=").getIntent();
        File local = new File(main.getFilesDir(), "film.m3u8");
        // A minimal HLS playlist with one 10-second segment.
        Files.write(local.toPath(), "#EXTM3U\n#EXTINF:10.0,\nfilm.ts\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8));
        intent.putExtra("url", Uri.fromFile(local).toString());
        PlayerVodActivity player = Robolectric.buildActivity(PlayerVodActivity.class, intent).setup().get();
        // A file URL makes the player request the storage permission, which Robolectric records as
        // a start with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(player).getNextStartedActivity().getAction());

        shadowOf(player.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The grant is delivered by hand, with request code 0.
        player.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> exo(player).getPlaybackState() == Player.STATE_READY);
    }

    @Test
    public void megogoListsByGenreSearchesKeepsFavouritesAndPlays() throws Exception {
        open(R.id.nav_mgg_new);
        // The first Megogo movie shown is "Grandpa's Garden".
        assertEquals("Grandpa's Garden", names().get(0));
        search("witness");
        shows("Silent Witness");
        // Back to tab 0 to filter by genre.
        tab(0);
        genre("Science fiction");
        shows("Orbit", "Star Gate Nine");

        DetailsActivity details = details("Star Gate Nine");
        // A Megogo movie opens the Megogo details screen.
        assertTrue(details instanceof DetailsMegogoActivity);
        toggleFavorite(details);
        tab(2);
        shows("Star Gate Nine");
        // Removed again, so the favourites end as they began.
        toggleFavorite(details);
        play(details, "/stream/megogo50031.m3u8?t=");
    }

    @Test
    public void theChosenGenreCarriesToThePopularTabWhichSortsByRating() throws Exception {
        open(R.id.nav_movies_new);
        genre("Comedy");
        shows("Double Trouble", "Paper Planes", "Office Chaos", "Summer Laughs");
        tab(1);
        // The popular tab keeps the Comedy genre and sorts by rating.
        shows("Paper Planes", "Double Trouble", "Summer Laughs", "Office Chaos");
        assertTrue(main.findViewById(R.id.spinner).isShown());
        tab(2);
        // The favourites tab hides the genre spinner.
        assertFalse(main.findViewById(R.id.spinner).isShown());
    }

    @Test
    public void aSearchThatFindsNothingSaysSo() throws Exception {
        open(R.id.nav_movies_new);
        search("zzz");
        waitFor(() -> main.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals(main.getString(R.string.no_vod),
                ((TextView) main.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        // Nothing found: the list is empty as well.
        assertEquals(0, page().adapter.getItemCount());
    }

    @Test
    public void anAccountWithoutVodIsNotOfferedTheMoviesSections() throws Exception {
        signIn("300400", "qwerty");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = shadowOf(main).getOptionsMenu();
        assertNotNull(menu.findItem(R.id.nav_live));
        // Account 300400 has no VOD, so the menu has no movie sections.
        assertNull(menu.findItem(R.id.nav_movies_new));
        assertNull(menu.findItem(R.id.nav_mgg_new));
    }

    @Test
    public void aNewInstallTakesTheServersFavouritesIntoTheirOwnService() throws Exception {
        open(R.id.nav_movies_new);
        DetailsActivity details = details("Mountain Light");
        toggleFavorite(details);
        // Realm is set up before AppDataHelper queries the local store.
        io.realm.Realm.init(main);
        // Stored on the server only, not yet in the local store.
        assertNull(AppDataHelper.findFavoriteVideo(1010));

        // A new main screen, as at start after a new install, copies the server's favourites into
        // the local store.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> AppDataHelper.findFavoriteVideo(1010) != null || AppDataHelper.findFavoriteMggVideo(1010) != null);
        // Recorded before the favourite is removed, so the server is put back even if the
        // assertion then fails.
        boolean intoMegogo = AppDataHelper.findFavoriteMggVideo(1010) != null;
        toggleFavorite(details);
        assertFalse(intoMegogo);
    }

    @Test
    public void theVodPlayerPlaysTheAlternateLinkFirstAndEndsWithItsResultCode() throws Exception {
        open(R.id.nav_movies_new);
        Intent intent = play(details("Fast Pursuit"), "/stream/vod10031.m3u8?t=").getIntent();
        // The alternate link equals the main one, so the player has two windows: the alternate
        // first, then the main.
        intent.putExtra("alt_url", intent.getStringExtra("url"));
        PlayerVodActivity player = Robolectric.buildActivity(PlayerVodActivity.class, intent).setup().get();
        waitFor(() -> exo(player) != null && exo(player).getPlaybackState() == Player.STATE_READY);
        // Playback starts on window 0, the alternate link.
        assertEquals(0, exo(player).getCurrentWindowIndex());
        assertFalse(player.hasPlayableWindow());

        passTime(31000);
        // After 31000 ms of time, playback has moved on to window 1.
        assertEquals(1, exo(player).getCurrentWindowIndex());
        assertTrue(player.hasPlayableWindow());
        passTime(30000);
        // After a further 30000 ms the player finishes with result code 101.
        assertTrue(player.isFinishing());
        assertEquals(101, shadowOf(player).getResultCode());
    }
}
