/*
 * Drives the TV activities under Robolectric and checks what they show and start: the movie and
 * Megogo genre rows on the home screen, the details screen with its favourite and play actions,
 * the favourites row, and text and speech search. Most helpers walk an activity's decor view tree
 * to find shown texts, rows and action buttons. titles reads the row adapters instead, because the
 * cards show posters only, and card joins the two by using an adapter index as the child index in
 * the row's views. tile signs in, builds MainTVActivity into the shared homeScreen controller and
 * clicks a home tile. started then waits for and consumes the next started intent, which details
 * builds into a DetailsTvActivity.
 */
package tv.evrodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.support.v17.leanback.app.BrowseFragment;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import exo.PlayerVodActivity;
import tv.kartina.mobile.israel.R;
import android.support.v17.leanback.app.SearchFragment;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.ListRow;
import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.entities.MovieInfo;
import tv.evrodor.entities.VodItem;
import tv.evrodor.tv.DetailsTvActivity;
import tv.evrodor.tv.FilmDetailFragment;
import tv.evrodor.tv.MainTVActivity;
import tv.evrodor.tv.SearchActivity;

/**
 * The TV UI's movies: main and Megogo genre rows, details with favourites and playback, the favourites row, search.
 */
public class TvMoviesTest extends AppTest {
    /**
     * Set by each call to tile, so after a second tile in one test it controls the second home
     * screen, which is the one the favourites test pauses and resumes.
     */
    private ActivityController<MainTVActivity> homeScreen;

    /** KartinaApp keeps its preferences in a static field that outlives the test's app: start and leave them empty. */
    @Before
    @After
    public void clearPreferences() {
        // commit writes synchronously, so the cleared preferences are in place before the test
        // body or the next test runs.
        KartinaApp.getPreferences().edit().clear().commit();
    }

    /**
     * Depth-first, parent before children, so every helper sees views in layout order and "first"
     * or "last" match means first or last in that order.
     */
    private static void views(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * EditTexts and Buttons are TextViews too, so their texts are listed; an action button appears
     * as its two labels joined by a line break, which the details assertions rely on.
     */
    private static List<String> shown(Activity activity) {
        List<View> all = new ArrayList<>();
        views(activity.getWindow().getDecorView(), all);
        List<String> texts = new ArrayList<>();
        for (View v : all) if (v instanceof TextView && v.isShown()) texts.add(((TextView) v).getText().toString());
        return texts;
    }

    /**
     * Returns the first match in tree order; with shownOnly false it also finds views that are not
     * visible, which the genre test needs to click a header.
     */
    private static TextView text(Activity activity, String text, boolean shownOnly) {
        List<View> all = new ArrayList<>();
        views(activity.getWindow().getDecorView(), all);
        for (View v : all) {
            if (v instanceof TextView && (!shownOnly || v.isShown()) && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        }
        throw new AssertionError("not shown: " + text + " in " + shown(activity));
    }

    /** The item views of the row under the given header, in the row's order. */
    private static ViewGroup row(Activity activity, String header) {
        List<View> all = new ArrayList<>();
        views(activity.getWindow().getDecorView(), all);
        for (View v : all) {
            // Expects the header's parent to hold the header and then a ViewGroup whose first
            // child holds the cards: for header "Comedy" the result is
            // parent.getChildAt(1).getChildAt(0).
            if (v instanceof TextView && v.isShown() && header.contentEquals(((TextView) v).getText())
                    && ((ViewGroup) v.getParent()).getChildCount() > 1 && ((ViewGroup) v.getParent()).getChildAt(1) instanceof ViewGroup) {
                return (ViewGroup) ((ViewGroup) ((ViewGroup) v.getParent()).getChildAt(1)).getChildAt(0);
            }
        }
        throw new AssertionError("no row: " + header + " in " + shown(activity));
    }

    /** The titles of the movies of the row under the given header (the cards show only posters). */
    private static List<String> titles(Activity activity, String header) {
        // On the home screen the content fragment is a BrowseFragment; anything else is cast to a
        // search result provider, so another fragment type fails with ClassCastException.
        Fragment shown = activity.getFragmentManager().findFragmentById(R.id.content);
        ObjectAdapter rows = shown instanceof BrowseFragment ? ((BrowseFragment) shown).getAdapter() : ((SearchFragment.SearchResultProvider) shown).getResultsAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            ListRow row = (ListRow) rows.get(i);
            // Rows with the same header name are all collected, in adapter order.
            if (!header.equals(row.getHeaderItem().getName())) continue;
            for (int j = 0; j < row.getAdapter().size(); j++) out.add(((VodItem) row.getAdapter().get(j)).getName());
        }
        return out;
    }

    /** Clicks the card with this title in the row under the header. */
    private static void card(Activity activity, String header, String title) {
        // Assumes the nth adapter item is the nth card view; a title not in the row gives index
        // -1, getChildAt returns null and the click throws NullPointerException.
        row(activity, header).getChildAt(titles(activity, header).indexOf(title)).performClick();
    }

    private static Intent started(Activity from, Class<?> activity) throws Exception {
        // peek leaves the intent queued and get removes it, so each call consumes one start and a
        // later call sees the next one.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Signs in from the TV launcher and opens the home tile of the given row at the given place. */
    private Activity tile(String rowTitle, int place) throws Exception {
        // Signs in with the test's subscriber number and password; the intent it returns is what
        // starts the home screen.
        Intent next = signInOnTv("100200", "1234");
        homeScreen = Robolectric.buildActivity(MainTVActivity.class, next).setup();
        Activity main = homeScreen.get();
        passTime(100);
        // place is the child index in that row; the tests use 0 for the genre rows and 2 to reach
        // the favourites row.
        row(main, rowTitle).getChildAt(place).performClick();
        passTime(100);
        return main;
    }

    private static Activity details(Intent intent) {
        // setup() takes the activity through create, start and resume; passTime(600) then runs
        // before any view is read.
        Activity details = Robolectric.buildActivity(DetailsTvActivity.class, intent).setup().get();
        passTime(600);
        return details;
    }

    /** The shown action button whose first line is the text (an action shows its two labels on two lines). */
    private static Button button(Activity activity, String text) {
        List<View> all = new ArrayList<>();
        views(activity.getWindow().getDecorView(), all);
        for (View v : all) {
            // Compares only the text before the first line break, so "Little Fox HD\nHD" matches
            // "Little Fox HD".
            if (v instanceof Button && v.isShown() && ((Button) v).getText().toString().split("\n")[0].equals(text)) return (Button) v;
        }
        throw new AssertionError("no action: " + text + " in " + shown(activity));
    }

    private static Intent play(Activity details, String video) throws Exception {
        button(details, video).performClick();
        return started(details, PlayerVodActivity.class);
    }

    static Activity search(String type, String query) throws Exception {
        // The activity reads the search kind from the "type" extra, "vod_kartina" or "vod_megogo"
        // in these tests.
        Activity search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("type", type)).setup().get();
        EditText field = null;
        List<View> all = new ArrayList<>();
        views(search.getWindow().getDecorView(), all);
        // Keeps the last EditText in tree order; with none, field stays null and setText throws.
        for (View v : all) if (v instanceof EditText) field = (EditText) v;
        field.setText(query);
        // Sends the keyboard's search action, which is what starts the query here.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    private static Fragment overlay(Activity search) {
        // Reads the private field by name through reflection, so renaming it breaks this helper
        // only when the tests run.
        return ReflectionHelpers.getField(search, "loadingFragment");
    }

    @Test
    public void aGenreRowFillsWithTheServersMoviesAndAHeaderLoadsItsGenre() throws Exception {
        final Activity main = tile(KartinaApp.getInstance().getString(R.string.movies_tab), 0);
        final String all = main.getString(R.string.all);
        // Waits both for the "All" header and for its cards, since the header can appear before
        // the row is filled.
        waitFor(() -> shown(main).contains(all) && row(main, all).getChildCount() > 0);
        assertEquals(12, row(main, all).getChildCount());
        assertEquals("Double Trouble", titles(main, all).get(0));
        // Before its header is clicked the Comedy row has no cards.
        assertEquals(0, row(main, "Comedy").getChildCount());

        // shownOnly is false because the Comedy header need not be visible for the click to load
        // its genre.
        text(main, "Comedy", false).performClick();
        waitFor(() -> row(main, "Comedy").getChildCount() > 0);
        assertTrue(titles(main, "Comedy").contains("Summer Laughs"));
        assertFalse(titles(main, "Comedy").contains("Little Fox"));
    }

    @Test
    public void aMovieOpensItsDetailsAndAVideoPlaysTheServersUrl() throws Exception {
        Activity main = tile(KartinaApp.getInstance().getString(R.string.movies_tab), 0);
        String all = main.getString(R.string.all);
        waitFor(() -> shown(main).contains(all) && row(main, all).getChildCount() > 0);
        card(main, all, "Little Fox");
        Intent intent = started(main, DetailsTvActivity.class);
        // The type extra tells the details screen which catalogue the movie comes from.
        assertEquals("vod_kartina", intent.getStringExtra("type"));

        Activity details = details(intent);
        List<String> shown = shown(details);
        // The favourite action's label is its two texts joined by a line break, and the video
        // button's label is its title and the HD text.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Little Fox", "Little Fox (2016). A kids film.",
                main.getString(R.string.add_fav) + "\n" + main.getString(R.string.fav_label), "Little Fox HD\n" + main.getString(R.string.hd))));
        assertTrue(shown.contains(main.getString(R.string.related_movies)));
        assertTrue(play(details, "Little Fox HD").getStringExtra("url").contains("vod10042"));

        row(details, main.getString(R.string.related_movies)).getChildAt(0).performClick();
        Intent related = started(details, DetailsTvActivity.class);
        assertEquals("Double Trouble", ((MovieInfo) related.getParcelableExtra("movieItem")).getFilm().getName());
        // The related list carries 12 movies, the same count as the "All" row.
        assertEquals(12, related.getParcelableArrayListExtra("related").size());
    }

    @Test
    public void theFavouriteActionAddsTheMovieToTheFavouritesRowAndRemovesItFromThere() throws Exception {
        Activity main = tile(KartinaApp.getInstance().getString(R.string.movies_tab), 0);
        String all = main.getString(R.string.all);
        waitFor(() -> shown(main).contains(all) && row(main, all).getChildCount() > 0);
        card(main, all, "Deep Ocean");
        Activity details = details(started(main, DetailsTvActivity.class));
        button(details, main.getString(R.string.add_fav)).performClick();
        // Waits on the favourites store directly, since saving happens after the click returns.
        waitFor(() -> AppDataHelper.findFavoriteVideo(1005) != null);
        assertNotNull(button(details, main.getString(R.string.remove_fav)));

        // A second tile builds a fresh home screen and replaces homeScreen, so the pause and
        // resume below act on favs.
        Activity favs = tile(main.getString(R.string.movies_tab), 2);
        String favourites = main.getString(R.string.favorite_group);
        waitFor(() -> titles(favs, favourites).contains("Deep Ocean"));
        card(favs, favourites, "Deep Ocean");
        details = details(started(favs, DetailsTvActivity.class));
        button(details, main.getString(R.string.remove_fav)).performClick();
        waitFor(() -> AppDataHelper.findFavoriteVideo(1005) == null);
        // The favourites row drops the removed movie only after this pause and resume.
        homeScreen.pause().resume();
        waitFor(() -> !titles(favs, favourites).contains("Deep Ocean"));
        row(favs, favourites).getChildAt(0).performClick();
        passTime(100);
        // Clicking the first child of the updated favourites row must start no activity.
        assertNull(shadowOf(favs).peekNextStartedActivity());
    }

    @Test
    public void searchFindsAMovieByTitleHidesTheOverlayAndOpensIt() throws Exception {
        // Plain sign-in, with no home screen, since search builds its own activity.
        signIn("100200", "1234");
        final Activity search = search("vod_kartina", "fox");
        final String related = search.getString(R.string.related_movies);
        // The loading overlay is shown while the query runs and hidden once results arrive.
        assertFalse(overlay(search).isHidden());
        waitFor(() -> shown(search).contains(related));
        assertEquals(Arrays.asList("Little Fox"), titles(search, related));
        assertTrue(overlay(search).isHidden());

        card(search, related, "Little Fox");
        Intent intent = started(search, DetailsTvActivity.class);
        assertEquals("vod_kartina", intent.getStringExtra("type"));
        assertTrue(shown(details(intent)).contains("Little Fox (2016). A kids film."));
    }

    @Test
    public void aSearchWithoutResultsSaysSoAndClearsTheFormerRow() throws Exception {
        signIn("100200", "1234");
        final Activity search = search("vod_kartina", "fox");
        final String related = search.getString(R.string.related_movies);
        waitFor(() -> shown(search).contains(related));
        // Finds the search field by its current text, "fox".
        EditText field = (EditText) text(search, "fox", true);
        field.setText("zzz");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With no results the activity shows the no_vod text as a toast; the latest toast is read
        // through Robolectric's shadow.
        waitFor(() -> search.getString(R.string.no_vod).equals(ShadowToast.getTextOfLatestToast()));
        // The "fox" results row must be gone rather than left from the earlier search.
        assertFalse(shown(search).contains(related));
        assertTrue(overlay(search).isHidden());
    }

    @Test
    public void theSpeechStarterAsksForSpeechAndItsResultIsSearched() throws Exception {
        signIn("100200", "1234");
        final Activity search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("type", "vod_kartina")).setup().get();
        List<View> all = new ArrayList<>();
        views(search.getWindow().getDecorView(), all);
        // Clicks every ImageButton in the search screen, so the speech starter is among them.
        for (View v : all) if (v instanceof ImageButton) v.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        ArrayList<String> heard = new ArrayList<>(Arrays.asList("road"));
        // Delivers the recognizer's result to the activity, with "road" as the only heard phrase.
        shadowOf(search).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        String related = search.getString(R.string.related_movies);
        waitFor(() -> shown(search).contains(related));
        assertEquals(Arrays.asList("The Long Road"), titles(search, related));
    }

    @Test
    public void megogoListsOpensPlaysSearchesAndKeepsItsFavouritesInItsOwnTable() throws Exception {
        final Activity main = tile(KartinaApp.getInstance().getString(R.string.mgg_tab), 0);
        final String all = main.getString(R.string.all);
        waitFor(() -> shown(main).contains(all) && row(main, all).getChildCount() > 0);
        assertEquals("Grandpa's Garden", titles(main, all).get(0));
        card(main, all, "Orbit");
        Intent intent = started(main, DetailsTvActivity.class);
        // Megogo movies carry "vod_megogo" as the type, and their details use FilmDetailFragment.
        assertEquals("vod_megogo", intent.getStringExtra("type"));
        Activity details = details(intent);
        assertTrue(details.getFragmentManager().findFragmentById(R.id.content) instanceof FilmDetailFragment);
        assertTrue(play(details, "Orbit HD").getStringExtra("url").contains("megogo50062"));

        button(details, main.getString(R.string.add_fav)).performClick();
        waitFor(() -> AppDataHelper.findFavoriteMggVideo(5006) != null);
        // The same id is absent from the movie favourites, so Megogo favourites are kept apart.
        assertNull(AppDataHelper.findFavoriteVideo(5006));
        Activity favs = tile(main.getString(R.string.mgg_tab), 2);
        String favourites = main.getString(R.string.favorite_group);
        waitFor(() -> titles(favs, favourites).contains("Orbit"));
        // Clicks the remove action on the details screen opened earlier, which is still alive
        // after favs was built.
        button(details, main.getString(R.string.remove_fav)).performClick();
        waitFor(() -> AppDataHelper.findFavoriteMggVideo(5006) == null);

        final Activity search = search("vod_megogo", "orbit");
        String related = search.getString(R.string.related_movies);
        waitFor(() -> shown(search).contains(related));
        card(search, related, "Orbit");
        intent = started(search, DetailsTvActivity.class);
        assertEquals("vod_megogo", intent.getStringExtra("type"));
        assertNotNull(intent.getParcelableExtra("movieItem"));
    }
}
