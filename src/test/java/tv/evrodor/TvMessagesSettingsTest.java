/*
 * Drives the TV home's messages, rate and share tiles, the TV settings screens, onboarding, and
 * the subscription and help steps under Robolectric. Helpers collect only shown views, click by
 * visible text through the nearest ancestor with a click listener, and reach the current
 * preference screen as the last child fragment of the settings panel. home signs in and builds
 * MainTVActivity into main. openSettings does the same for 300400 and then builds
 * PreferencesTvActivity from the intent the settings tile started, so screen, tap and summary need
 * openSettings first. Account tests other than the onboarding test mark onboarding as seen before
 * building AccountTVActivity.
 */
package tv.evrodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.support.v17.leanback.widget.ImageCardView;
import android.support.v7.preference.PreferenceGroupAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import tv.kartina.mobile.israel.R;
import tv.evrodor.tv.AccountTVActivity;
import tv.evrodor.tv.HelpFragment;
import tv.evrodor.tv.LoginStepFragment;
import tv.evrodor.tv.MainTVActivity;
import tv.evrodor.tv.NotFoundFragment;
import tv.evrodor.tv.OnboardingActivity;
import tv.evrodor.tv.PreferencesTvActivity;
import tv.evrodor.tv.PromotionDetailFragment;
import tv.evrodor.tv.SubscriptionFragment;

/**
 * The TV UI's messages, rate and share tiles, settings, onboarding, subscription and help. Settings are changed
 * on the account 300400 and put back; messages are read on 100200, since the server lives on for other classes.
 */
public class TvMessagesSettingsTest extends AppTest {
    /**
     * The TV home built by home.
     */
    private Activity main;
    /**
     * The settings activity built by openSettings; screen, tap and summary read it.
     */
    private PreferencesTvActivity settings;

    /**
     * Descends into every group but keeps only the views that isShown reports as visible on
     * screen.
     */
    private static void views(View v, List<View> out) {
        if (v.isShown()) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static List<View> shownViews(Activity activity) {
        List<View> all = new ArrayList<>();
        views(activity.getWindow().getDecorView(), all);
        return all;
    }

    private static List<String> shown(Activity activity) {
        List<String> out = new ArrayList<>();
        for (View v : shownViews(activity)) if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        return out;
    }

    /**
     * Clicks the first shown TextView with exactly this text whose ancestor chain has a click
     * listener. A match with no clickable ancestor is skipped in favour of the next one. passTime
     * after the click lets the resulting transaction or request run.
     */
    private static void click(Activity activity, String text) {
        for (View v : shownViews(activity)) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
                if (v == null) continue;
                v.performClick();
                passTime(100);
                return;
            }
        }
        throw new AssertionError("not shown: " + text + " in " + shown(activity));
    }

    private static List<ImageCardView> cards(Activity activity) {
        List<ImageCardView> out = new ArrayList<>();
        for (View v : shownViews(activity)) if (v instanceof ImageCardView) out.add((ImageCardView) v);
        return out;
    }

    /**
     * Reads the fill colour of the GradientDrawable on the card's main image, the dot that marks a
     * message's state.
     */
    private static int dot(ImageCardView card) {
        return ((GradientDrawable) card.getMainImageView().getDrawable()).getColor().getDefaultColor();
    }

    private static Fragment content(Activity activity, int id) {
        return activity.getFragmentManager().findFragmentById(id);
    }

    /** Signs in from the TV launcher and opens the TV home the sign-in started. */
    private void home(String login, String pass) throws Exception {
        Intent next = signInOnTv(login, pass);
        // Checks that sign-in led to the TV home and not to the phone UI.
        assertEquals(MainTVActivity.class.getName(), next.getComponent().getClassName());
        main = Robolectric.buildActivity(MainTVActivity.class, next).setup().get();
        passTime(100);
    }

    private static void onboardingSeen() {
        // With completed_onboarding set, AccountTVActivity does not start the onboarding screens.
        PreferenceManager.getDefaultSharedPreferences(KartinaApp.getInstance()).edit()
                .putBoolean("completed_onboarding", true).commit();
    }

    /** Opens the TV settings from the home's settings tile, as the user does. */
    private void openSettings() throws Exception {
        home("300400", "qwerty");
        click(main, main.getString(R.string.settings_tab));
        // getNextStartedActivityForResult takes the intent off the queue as it is read.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        settings = Robolectric.buildActivity(PreferencesTvActivity.class, started).setup().get();
        passTime(500);
    }

    /** The preference fragment shown in the settings panel. */
    private android.support.v14.preference.PreferenceFragment screen() {
        // Nested screens are added to the panel's child fragment manager, so the last fragment
        // there is the one on top.
        List<Fragment> shown = settings.getFragmentManager().findFragmentById(R.id.settings_fragment)
                .getChildFragmentManager().getFragments();
        return (android.support.v14.preference.PreferenceFragment) shown.get(shown.size() - 1);
    }

    /** Taps the row of the preference with the given key on the settings screen shown. */
    private void tap(int keyRes) {
        passTime(500);
        // The list is measured and laid out in a fixed 1000 by 10000 box, so view holders exist
        // for every row before one is looked up by adapter position.
        RecyclerView list = (RecyclerView) screen().getView();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        // PreferenceGroupAdapter maps the preference key, read from its string resource, to the
        // row's position.
        int position = ((PreferenceGroupAdapter) list.getAdapter()).getPreferenceAdapterPosition(settings.getString(keyRes));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        passTime(500);
    }

    private CharSequence summary(int keyRes) {
        return screen().findPreference(settings.getString(keyRes)).getSummary();
    }

    @Test
    public void theMessagesTileListsNewOnesMarkedAndOpeningOneShowsItAndMarksItRead() throws Exception {
        home("100200", "1234");
        click(main, main.getString(R.string.messages));
        // The messages tile fills three cards once the list has loaded.
        waitFor(() -> cards(main).size() == 3);
        assertTrue(shown(main).contains("Maintenance"));
        // The first card starts as a new message, and its dot colour is kept as the colour for
        // new.
        int newDot = dot(cards(main).get(0));
        assertEquals(0xFFFF9800, newDot);

        cards(main).get(0).performClick();
        waitFor(() -> shown(main).contains("On Sunday night the archive may be unavailable for up to one hour."));
        assertTrue(content(main, R.id.content) instanceof PromotionDetailFragment);
        assertTrue(shown(main).contains("Maintenance"));

        // Leaving the message returns to the list, which reloads.
        main.getFragmentManager().popBackStackImmediate();
        waitFor(() -> cards(main).size() == 3);
        passTime(100);
        // After the reload the opened message's dot has changed while the second card keeps the
        // new colour, so only the message that was opened is marked read.
        assertNotEquals(newDot, dot(cards(main).get(0)));
        assertEquals(newDot, dot(cards(main).get(1)));
    }

    @Test
    public void anExpiredSessionShowsTheServersMessageInsteadOfTheMessages() throws Exception {
        home("100200", "1234");
        // Replaces the session with sid expired, so the messages request gets the server's error
        // text, which is shown as a toast instead of cards.
        KartinaApp.setAccount(new com.google.gson.Gson().fromJson("{\"sid\":\"expired\",\"sid_name\":\"MWARE_SSID\"}",
                tv.evrodor.entities.login.Account.class));
        click(main, main.getString(R.string.messages));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your session has expired, please log in again", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cards(main).size());
    }

    @Test
    public void rateOpensTheStorePageOrTheNotFoundScreenAndShareOffersAShareIntent() throws Exception {
        home("100200", "1234");
        click(main, main.getString(R.string.rate_it));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());

        click(main, main.getString(R.string.share));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());

        // checkActivities(true) makes starts that no activity can handle fail, so rate falls back
        // to the NotFoundFragment.
        shadowOf(KartinaApp.getInstance()).checkActivities(true);
        click(main, main.getString(R.string.rate_it));
        assertTrue(content(main, R.id.content) instanceof NotFoundFragment);
        assertTrue(shown(main).contains(main.getString(R.string.app_not_found)));
        click(main, main.getString(android.R.string.ok));
        assertFalse(content(main, R.id.content) instanceof NotFoundFragment);
    }

    @Test
    public void anotherBitrateChosenOnTvIsSavedOnTheServerAndShownAfterTheReload() throws Exception {
        openSettings();
        tap(R.string.stream_settings_key);
        waitFor(() -> "Low".equals(String.valueOf(summary(R.string.bitrate_key))));
        tap(R.string.bitrate_key);
        // Item 2 of the bitrate dialog is expected to save 2500 on the server.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        waitFor(() -> "2500".equals(KartinaApp.getSettings().getBitrate().getValue()));
        // Leaving and re-entering the stream screen reloads it, which is what the High summary
        // checks.
        settings.getFragmentManager().findFragmentById(R.id.settings_fragment).getChildFragmentManager().popBackStackImmediate();
        tap(R.string.stream_settings_key);
        waitFor(() -> "High".equals(String.valueOf(summary(R.string.bitrate_key))));

        tap(R.string.bitrate_key);
        // Item 0 puts the account back on 900, as the class comment requires.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> "900".equals(KartinaApp.getSettings().getBitrate().getValue()));
    }

    @Test
    public void eachTvSettingsScreenIsFilledOnEntryAndLogoutLeavesForTheLoginForm() throws Exception {
        openSettings();
        tap(R.string.subscription_info_key);
        assertEquals("300400", summary(R.string.account_key));
        assertEquals("Basic package", summary(R.string.packet_key));
        settings.getFragmentManager().findFragmentById(R.id.settings_fragment).getChildFragmentManager().popBackStackImmediate();
        tap(R.string.parent_settings_key);
        assertFalse(screen().findPreference(settings.getString(R.string.dumb_parent_key)).isVisible());
        // Entry 1 of parent_mode_entries is the mode expected for this account.
        assertEquals(settings.getResources().getStringArray(R.array.parent_mode_entries)[1], summary(R.string.parent_mode_key));
        settings.getFragmentManager().findFragmentById(R.id.settings_fragment).getChildFragmentManager().popBackStackImmediate();

        tap(R.string.logout_key);
        Intent out = shadowOf(settings).getNextStartedActivity();
        assertEquals(tv.evrodor.activity.AccountActivity.class.getName(), out.getComponent().getClassName());
        // Logout stores the logout flag and turns automatic sign-in off.
        assertTrue(KartinaApp.getPreferences().getBoolean(settings.getString(R.string.logout_key), false));
        assertFalse(KartinaApp.getPreferences().getBoolean(settings.getString(R.string.auto_in_key), true));
    }

    @Test
    public void theTvSettingsShowTheTvUiOnAndTurningItOffAsksForThePhoneScreenAlsoOnTheNextStart() throws Exception {
        openSettings();
        tap(R.string.ui_settings_key);
        assertTrue(((android.support.v7.preference.TwoStatePreference) screen()
                .findPreference(settings.getString(R.string.tv_ui_key))).isChecked());
        tap(R.string.tv_ui_key);
        assertFalse(KartinaApp.isTvUi());
        // Turning the TV UI off sets result code 10 on the settings activity.
        assertEquals(10, shadowOf(settings).getResultCode());
        // Clearing the account makes signInOnTv sign in again, and with the TV UI off the next
        // start goes to the phone MainActivity.
        KartinaApp.setAccount(null);
        assertEquals(tv.evrodor.activity.MainActivity.class.getName(),
                signInOnTv("100200", "1234").getComponent().getClassName());
    }

    @Test
    public void onboardingShowsOnTheFirstTvStartOnly() throws Exception {
        Activity first = Robolectric.buildActivity(AccountTVActivity.class).setup().get();
        Intent onboarding = shadowOf(first).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), onboarding.getComponent().getClassName());
        Activity pages = Robolectric.buildActivity(OnboardingActivity.class, onboarding).setup().get();
        // Each of the four pages advances on its first shown button, and the activity finishes
        // only after the fourth click.
        for (int page = 0; page < 4; page++) {
            assertFalse(pages.isFinishing());
            for (View v : shownViews(pages)) if (v instanceof Button) { v.performClick(); break; }
        }
        assertTrue(pages.isFinishing());

        Activity again = Robolectric.buildActivity(AccountTVActivity.class).setup().get();
        passTime(100);
        // On the second start onboarding is already marked complete, so nothing is started.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void theNoSubscriptionActionSaysBillingIsNotAvailableOnADeviceWithoutAStore() throws Exception {
        onboardingSeen();
        Activity account = Robolectric.buildActivity(AccountTVActivity.class).setup().get();
        click(account, account.getString(R.string.no_subscription));
        assertEquals(account.getString(R.string.billing_not_available), ShadowToast.getTextOfLatestToast());
        assertFalse(content(account, android.R.id.content) instanceof SubscriptionFragment);
    }

    @Test
    public void helpOpensOverTheSubscriptionsAndClosesBackToThemWhichOneBackLeaves() throws Exception {
        onboardingSeen();
        Activity account = Robolectric.buildActivity(AccountTVActivity.class).setup().get();
        // Adds the subscription step directly; it shows the billing toast on a device without a
        // store.
        android.support.v17.leanback.app.GuidedStepFragment.add(account.getFragmentManager(), new SubscriptionFragment());
        passTime(500);
        assertEquals(account.getString(R.string.billing_not_available), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(account).contains(account.getString(R.string.subs_30_days)));

        // Choosing a plan starts nothing and leaves the subscription step in place.
        click(account, account.getString(R.string.subs_7_days));
        assertNull(shadowOf(account).getNextStartedActivity());
        assertTrue(content(account, android.R.id.content) instanceof SubscriptionFragment);

        click(account, account.getString(R.string.help));
        assertTrue(content(account, android.R.id.content) instanceof HelpFragment);
        assertTrue(shown(account).contains(account.getString(R.string.help_message)));
        click(account, account.getString(android.R.string.ok));
        assertTrue(content(account, android.R.id.content) instanceof SubscriptionFragment);
        assertFalse(shown(account).contains(account.getString(R.string.help_message)));
        // Back, as the framework's Activity.onBackPressed takes it first (Robolectric's shadow only finishes).
        account.getFragmentManager().popBackStackImmediate();
        assertTrue(content(account, android.R.id.content) instanceof LoginStepFragment);
    }
}
