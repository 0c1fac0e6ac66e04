/*
 * Tests the TV interface under Robolectric: the AccountTVActivity sign-in steps, which rows
 * MainTVActivity's home shows for each account, and the live channels screen. Screens are read by
 * walking the decor view for shown TextViews, so lookups go by visible labels and row headers
 * rather than by view ids. Navigation is checked through the intents the shadow activities record.
 * home builds the next activity from such an intent and keeps its controller in homeScreen, so a
 * test can pause and resume it. The preferences are reset before and after every test.
 */
package tv.evrodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import exo.PlayerActivity;
import tv.kartina.mobile.israel.R;
import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.entities.login.Account;
import tv.evrodor.request.KartinaTvRequest;
import tv.evrodor.tv.AccountTVActivity;
import tv.evrodor.tv.LoginStepFragment;
import tv.evrodor.tv.LoginProgressFragment;
import tv.evrodor.tv.MainTVActivity;

/**
 * The TV UI: sign-in steps, the home rows by the account's services, and the live channels screen.
 */
public class TvHomeTest extends AppTest {

    /**
     * Set by home. The controller is kept rather than the activity so a test can pause and resume
     * the home screen around a change.
     */
    private org.robolectric.android.controller.ActivityController<MainTVActivity> homeScreen;

    /** KartinaApp keeps its preferences in a static field that outlives the test's app: start and leave them empty (the onboarding seen). */
    @Before
    @After
    public void clearPreferences() {
        // Tests write the login, password, auto sign-in and logout entries here, so clearing them
        // stops one test's stored credentials from signing in the next. The onboarding flag is
        // written after the clear, so the clear cannot remove it.
        KartinaApp.getPreferences().edit().clear().commit();
        android.preference.PreferenceManager.getDefaultSharedPreferences(KartinaApp.getInstance()).edit()
                .putBoolean("completed_onboarding", true).commit();
    }

    /**
     * Pre-order walk: a group is added before its children, so shown() lists texts in tree order,
     * which the favourites-before-News checks rely on.
     */
    private static void views(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static List<TextView> shownTexts(Activity activity) {
        List<View> all = new ArrayList<>();
        views(activity.getWindow().getDecorView(), all);
        List<TextView> texts = new ArrayList<>();
        // isShown also requires every ancestor to be visible, so texts on hidden pages or in gone
        // views are left out; no on-screen rectangle is required.
        for (View v : all) if (v instanceof TextView && v.isShown()) texts.add((TextView) v);
        return texts;
    }

    static List<String> shown(Activity activity) {
        List<String> out = new ArrayList<>();
        for (TextView t : shownTexts(activity)) out.add(t.getText().toString());
        return out;
    }

    static TextView text(Activity activity, String text) {
        // contentEquals compares the whole text, and the first shown match in tree order wins. A
        // miss fails with every shown text listed.
        for (TextView t : shownTexts(activity)) if (text.contentEquals(t.getText())) return t;
        throw new AssertionError("not shown: " + text + " in " + shown(activity));
    }

    static void click(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** The item views of the row under the given header, in the row's order. */
    static ViewGroup row(Activity activity, String header) {
        // Each row is taken as a group whose child 1 wraps the item container, and the items are
        // that wrapper's first child. For example, row(main, "News").getChildAt(0) is the first
        // News channel.
        ViewGroup rowView = (ViewGroup) text(activity, header).getParent();
        return (ViewGroup) ((ViewGroup) rowView.getChildAt(1)).getChildAt(0);
    }

    private static Activity tvSignIn(String login, String pass) throws Exception {
        final Activity account = Robolectric.buildActivity(AccountTVActivity.class).setup().get();
        List<EditText> fields = new ArrayList<>();
        // The first two shown EditTexts are taken as login and password, and DONE on each advances
        // the step. The enter label is clicked through click() so that its clickable parent
        // receives the click. The account activity is returned so callers can read what it starts.
        for (TextView t : shownTexts(account)) if (t instanceof EditText) fields.add((EditText) t);
        fields.get(0).setText(login);
        fields.get(0).onEditorAction(EditorInfo.IME_ACTION_DONE);
        fields.get(1).setText(pass);
        fields.get(1).onEditorAction(EditorInfo.IME_ACTION_DONE);
        click(text(account, account.getString(R.string.enter)));
        return account;
    }

    private Activity home(Activity from) throws Exception {
        // Waits for the account screen to start something, asserts that it is MainTVActivity and
        // builds the home from that same intent, so any extras set at sign-in carry over.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(MainTVActivity.class.getName(), next.getComponent().getClassName());
        homeScreen = Robolectric.buildActivity(MainTVActivity.class, next).setup();
        passTime(100);
        return homeScreen.get();
    }

    private Activity channels() throws Exception {
        final Activity main = home(tvSignIn("100200", "1234"));
        // Opens the channels entry by its label, then waits until the Sport group header appears,
        // which shows that the channel list has loaded.
        click(text(main, main.getString(R.string.channels)));
        waitFor(() -> shown(main).contains("Sport"));
        return main;
    }

    static Intent startedPlayer(Activity main) throws Exception {
        // Asserts that the intent targets the live PlayerActivity, not the VOD player used by the
        // phone tests.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void signInWithLoginAndPasswordReachesTheHomeRows() throws Exception {
        // Account 100200 gets all six headers. Sign-in also stores the auto_in_key flag that the
        // next launch reads.
        Activity main = home(tvSignIn("100200", "1234"));
        List<String> shown = shown(main);
        for (int header : new int[] {R.string.tv_tab, R.string.movies_tab, R.string.mgg_tab, R.string.ivi_tab,
                R.string.start_tab, R.string.settings_tab}) {
            assertTrue(shown.contains(main.getString(header)));
        }
        assertTrue(KartinaApp.getPreferences().getBoolean(main.getString(R.string.auto_in_key), false));
    }

    @Test
    public void aWrongPasswordReturnsToTheSignInStepWithTheServersMessage() throws Exception {
        final Activity account = tvSignIn("100200", "9999");
        // The server's message arrives as a toast. The activity stays on LoginStepFragment with
        // the sign-in title and starts nothing.
        waitFor(() -> "Wrong login or password".equals(ShadowToast.getTextOfLatestToast()));
        passTime(100);
        assertTrue(account.getFragmentManager().findFragmentById(android.R.id.content) instanceof LoginStepFragment);
        assertTrue(shown(account).contains(account.getString(R.string.pref_title_screen_signin)));
        assertNull(shadowOf(account).getNextStartedActivity());
    }

    @Test
    public void aNonNumericLoginShowsTheHintAndTheSubmitStaysOff() throws Exception {
        // A login of "12a" is not numeric, so the login hint shows, the flow stays on the step
        // fragment and no toast appears at all.
        Activity account = tvSignIn("12a", "1234");
        passTime(100);
        assertTrue(shown(account).contains(account.getString(R.string.enter_login)));
        assertTrue(account.getFragmentManager().findFragmentById(android.R.id.content) instanceof LoginStepFragment);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRejectedStoredPasswordOrALogoutGivesTheSignInStepPrefilled() throws Exception {
        // With a stored wrong password and auto sign-in, the launch tries the stored login, shows
        // the server's message and falls back to the sign-in step.
        KartinaApp.getPreferences().edit().putString("login", "100200").putString("pass", "9999")
                .putBoolean(KartinaApp.getInstance().getString(R.string.auto_in_key), true).commit();
        final Activity account = Robolectric.buildActivity(AccountTVActivity.class).setup().get();
        waitFor(() -> account.getFragmentManager().findFragmentById(android.R.id.content) instanceof LoginStepFragment);
        assertEquals("Wrong login or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(account).getNextStartedActivity());

        // With the logout flag set, the launch goes straight to the step with the stored login and
        // password filled in. The flag is written back as false, so the next launch is unaffected.
        KartinaApp.getPreferences().edit().putString("pass", "1234")
                .putBoolean(KartinaApp.getInstance().getString(R.string.logout_key), true).commit();
        Activity again = Robolectric.buildActivity(AccountTVActivity.class).setup().get();
        assertTrue(again.getFragmentManager().findFragmentById(android.R.id.content) instanceof LoginStepFragment);
        assertTrue(shown(again).containsAll(java.util.Arrays.asList("100200", "1234")));
        assertFalse(KartinaApp.getPreferences().getBoolean(again.getString(R.string.logout_key), true));
    }

    @Test
    public void aStoredLoginAnsweredAfterTheWaitingScreenIsLeftStartsNothing() throws Exception {
        KartinaApp.getPreferences().edit().putString("login", "100200").putString("pass", "1234")
                .putBoolean(KartinaApp.getInstance().getString(R.string.auto_in_key), true).commit();
        android.preference.PreferenceManager.getDefaultSharedPreferences(KartinaApp.getInstance()).edit()
                .putBoolean("completed_onboarding", true).commit();
        // After setup the waiting LoginProgressFragment is in place while the stored login is in
        // flight. The activity is then destroyed and its recorded intents cleared, so only what
        // the reply starts could show up.
        ActivityController<AccountTVActivity> account = Robolectric.buildActivity(AccountTVActivity.class).setup();
        LoginProgressFragment waiting = (LoginProgressFragment) account.get().getFragmentManager().findFragmentById(android.R.id.content);
        account.pause().stop().destroy();
        shadowOf(account.get()).clearNextStartedActivities();

        // The reply to its login, as the request hands it on.
        KartinaTvRequest.KartinaTvResponseHandler reply = ReflectionHelpers.callConstructor(
                Class.forName("tv.evrodor.tv.LoginSuccessCallback").asSubclass(KartinaTvRequest.KartinaTvResponseHandler.class),
                ReflectionHelpers.ClassParameter.from(LoginProgressFragment.class, waiting));
        // The callback class is reached by name and built with the fragment of the destroyed
        // screen. It is then handed a parsed Account carrying a session id, as a successful reply
        // would be, and nothing may be started afterwards.
        reply.deliver(new Gson().fromJson("{\"sid\":\"s1\",\"sid_name\":\"SID\",\"account\":{\"login\":\"100200\"}}",
                Account.class), null);
        passTime(10);
        assertNull(shadowOf(account.get()).getNextStartedActivity());
    }

    @Test
    public void storedCredentialsLogInByThemselvesAndGoStraightHome() throws Exception {
        // The first sign-in stores the credentials and the auto flag. Clearing the in-memory
        // account then makes a fresh AccountTVActivity sign in from the preferences alone and go
        // to the home.
        home(tvSignIn("100200", "1234"));
        KartinaApp.setAccount(null);
        Activity main = home(Robolectric.buildActivity(AccountTVActivity.class).setup().get());
        assertTrue(shown(main).contains(main.getString(R.string.movies_tab)));
    }

    @Test
    public void theHomeShowsRowsOnlyForTheServicesTheAccountHas() throws Exception {
        // Account 300400 signs in to a home that lists only the TV and settings rows, without any
        // of the four service rows.
        Intent next = signInOnTv("300400", "qwerty");
        assertEquals(MainTVActivity.class.getName(), next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainTVActivity.class, next).setup().get();
        List<String> shown = shown(main);
        assertTrue(shown.contains(main.getString(R.string.tv_tab)));
        assertTrue(shown.contains(main.getString(R.string.settings_tab)));
        for (int header : new int[] {R.string.movies_tab, R.string.mgg_tab, R.string.ivi_tab, R.string.start_tab}) {
            assertFalse(shown.contains(main.getString(header)));
        }
    }

    @Test
    public void theChannelsShowTheGroupsWithFavouritesFirstAndAClickPlaysTheServersUrl() throws Exception {
        signIn("100200", "1234");
        // A favourite is saved for channel 201 before the channels open, so the favourites group
        // appears before News and holds one item.
        AppDataHelper.saveFavoriteChannel(201, null);
        passTime(10);
        Activity main = channels();
        List<String> shown = shown(main);
        int favourites = shown.indexOf(main.getString(R.string.favorite_group));
        assertTrue(favourites >= 0 && favourites < shown.indexOf("News"));
        assertEquals(1, row(main, main.getString(R.string.favorite_group)).getChildCount());

        row(main, "News").getChildAt(0).performClick();
        // Tapping the first News channel starts the player with that channel's stream url and a t
        // parameter.
        assertTrue(startedPlayer(main).getStringExtra("url").contains("/stream/ch101.m3u8?t="));
    }

    @Test
    public void aFavouriteAddedWhileAwayComesFirstWhenTheChannelsShowAgain() throws Exception {
        Activity main = channels();
        String favourites = main.getString(R.string.favorite_group);
        assertFalse(shown(main).contains(favourites));
        // Favourite 302 is saved while the home is paused. After resuming, the favourites group
        // comes right after the channels label and holds one item.
        homeScreen.pause();
        AppDataHelper.saveFavoriteChannel(302, null);
        passTime(10);
        homeScreen.resume();
        passTime(100);
        assertEquals(favourites, shown(main).get(shown(main).indexOf(main.getString(R.string.channels)) + 1));
        assertEquals(1, row(main, favourites).getChildCount());
    }

    @Test
    public void theSettingsTileOpensSettingsAndItsTvUiResultRestartsAsThePhoneScreen() throws Exception {
        Activity main = home(tvSignIn("100200", "1234"));
        // The first tile of the settings row starts PreferencesTvActivity with request code 100.
        // Answering with result code 10 makes the home finish and start the phone MainActivity.
        row(main, main.getString(R.string.settings_tab)).getChildAt(0).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(100, settings.requestCode);
        assertEquals(tv.evrodor.tv.PreferencesTvActivity.class.getName(), settings.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(settings.intent, 10, new Intent());
        assertTrue(main.isFinishing());
        assertEquals(tv.evrodor.activity.MainActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aProtectedChannelAsksForTheParentCodeUntilItIsRightThenNoMore() throws Exception {
        Activity main = channels();
        // The first Adult channel asks for a code in a dialog before anything plays.
        row(main, "Adult").getChildAt(0).performClick();
        final AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(asked.isShowing());
        assertNull(shadowOf(main).peekNextStartedActivity());

        ((EditText) asked.findViewById(R.id.ch_password)).setText("1234");
        // The code 1234 is refused: a new dialog replaces the first one and no player has started.
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != asked);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNull(shadowOf(main).peekNextStartedActivity());

        ((EditText) again.findViewById(R.id.ch_password)).setText("0000");
        // The code 0000 is accepted, and the player starts with the channel's stream.
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(startedPlayer(main).getStringExtra("url").contains("/stream/ch401.m3u8"));

        // A second tap plays at once; the latest dialog is still the second one, so no new dialog
        // was shown.
        row(main, "Adult").getChildAt(0).performClick();
        assertTrue(startedPlayer(main).getStringExtra("url").contains("/stream/ch401.m3u8"));
        assertEquals(again, ShadowAlertDialog.getLatestAlertDialog());
    }
}
