/*
 * Drives MainActivity and PreferencesActivity under Robolectric through the messages list, the
 * settings screens and logout. The main and settings fields hold the activities of the running
 * test. openSettings starts settings from the intent that main's menu records, so main must exist
 * first. The helpers tap, summary and back all act on the preference fragment shown in settings,
 * so they need settings set. Tests that change state on the stub server put it back before they
 * end.
 */
package tv.evrodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.preference.PreferenceGroupAdapter;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;

import io.realm.RealmList;
import tv.kartina.mobile.israel.R;
import tv.evrodor.activity.AccountActivity;
import tv.evrodor.activity.MainActivity;
import tv.evrodor.activity.PreferencesActivity;
import tv.evrodor.callbacks.AppDataHelper;
import tv.evrodor.config.AppHelper;
import tv.evrodor.entities.login.Account;
import tv.evrodor.entities.realm.EpgItemRealm;
import tv.evrodor.entities.realm.EpgRealm;
import tv.evrodor.fragments.MessageFragment;
import tv.evrodor.tv.MainTVActivity;

/**
 * The phone's messages and settings: the messages list and one message, the account summary, stream settings
 * saved on the server, the parent code, the TV UI switch and logout. Changes to the stub server are made on
 * the account 300400 and put back, since the server lives on for the other test classes.
 */
public class MessagesAndSettingsTest extends AppTest {
    /**
     * Set by openMainScreen, or directly by the logout test.
     */
    private MainActivity main;
    /**
     * Set by openSettings or by the logout test; tap, summary and back read it.
     */
    private PreferencesActivity settings;

    /** KartinaApp keeps its preferences in a static field, which outlives the fresh app of each test. */
    @Before
    @After
    public void clearAppPreferences() {
        // Runs before and after each test; commit clears synchronously, so the next app never sees
        // old values.
        KartinaApp.getPreferences().edit().clear().commit();
    }

    private void openMainScreen(String login, String pass) throws Exception {
        // signIn comes from AppTest; the session must exist before MainActivity is built, or the
        // screen starts without an account.
        signIn(login, pass);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the settings from the main screen's menu, as the user does. */
    private void openSettings() throws Exception {
        openMainScreen("300400", "qwerty");
        shadowOf(main).clickMenuItem(R.id.nav_settings);
        // peek leaves the started intent recorded, so the TV UI test can still take it later with
        // getNextStartedActivityForResult.
        Intent started = shadowOf(main).peekNextStartedActivityForResult().intent;
        // Main asks for a result with code 100; settings replies through it, for example to switch
        // to the TV UI.
        assertEquals(100, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        // Built from main's intent, so settings gets the extras main sent.
        settings = Robolectric.buildActivity(PreferencesActivity.class, started).setup().get();
    }

    private android.app.Fragment screen() {
        // The shown preference screen is the fragment in R.id.content; it changes each time a row
        // opens a sub-screen.
        return settings.getFragmentManager().findFragmentById(R.id.content);
    }

    /** Taps the row of the preference with the given key on the settings screen shown. */
    private void tap(int keyRes) {
        // Lets a sub-screen just opened by the previous tap be created before its list is read.
        passTime(500);
        RecyclerView list = (RecyclerView) screen().getView();
        // Robolectric does no layout on its own. Measuring and laying the list out 10000 px tall
        // gives every row a view holder, else findViewHolderForAdapterPosition returns null for
        // rows off screen.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        // The row is found by the preference key's string, not by position, so the order of the
        // screen may change.
        int position = ((PreferenceGroupAdapter) list.getAdapter()).getPreferenceAdapterPosition(settings.getString(keyRes));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        passTime(500);
    }

    /** Back, as the framework does it: the settings screen before, else out (Robolectric's back only finishes). */
    private void back() {
        // popBackStackImmediate returns false when nothing is stacked. Example: after opening UI
        // settings, the first back pops to the root screen and the second finishes the activity.
        if (!settings.getFragmentManager().popBackStackImmediate()) {
            settings.onBackPressed();
        }
    }

    private CharSequence summary(int keyRes) {
        // Cast to the support v14 PreferenceFragment, the type that shows these screens, to look
        // up the preference by its key.
        return ((android.support.v14.preference.PreferenceFragment) screen()).findPreference(settings.getString(keyRes)).getSummary();
    }

    /** Types the code into the shown code dialog and confirms. */
    private void typeCode(String code) {
        // The latest dialog is the one the last tap opened; its view is the EditText the code is
        // typed into.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        passTime(500);
    }

    /** Changes the parent code in the two dialogs, as the user does. */
    private void changeParentCode(String oldCode, String newCode) {
        tap(R.string.change_parent_code_key);
        // The first dialog asks for the old code and the second for the new one; the server checks
        // the old code.
        typeCode(oldCode);
        typeCode(newCode);
    }

    private static String snackbar(android.app.Activity activity) {
        // Null means no snackbar is shown yet.
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private RecyclerView messages() throws Exception {
        // The list is filled only when the server's messages arrive, so the wait needs both the
        // view and at least one item.
        waitFor(() -> main.findViewById(R.id.messages_list) != null
                && ((RecyclerView) main.findViewById(R.id.messages_list)).getAdapter().getItemCount() > 0);
        RecyclerView list = main.findViewById(R.id.messages_list);
        // Laid out tall, as in tap, so every message row has a view holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        return list;
    }

    private static int badge(RecyclerView list, int position) {
        // The badge's background colour: orange marks an unread message, as the test below shows.
        return ((GradientDrawable) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.new_message).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void newMessagesAreMarkedAndOpeningOneShowsItsBodyAndMarksItRead() throws Exception {
        openMainScreen("300400", "qwerty");
        shadowOf(main).clickMenuItem(R.id.nav_messages);
        RecyclerView list = messages();
        // The stub server has three messages for this account; the first, "Maintenance", is
        // unread.
        assertEquals(3, list.getAdapter().getItemCount());
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        int orange = main.getResources().getColor(R.color.orange);
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.message_title);
        assertEquals("Maintenance", title.getText().toString());
        // The row takes the list's width, and the title the row's width beside the badge and the date.
        assertEquals(list.getWidth(), list.findViewHolderForAdapterPosition(0).itemView.getWidth());
        // One line shows the title got the row's full width beside the badge and date, not a
        // squeezed one.
        assertEquals(1, title.getLineCount());
        assertEquals(orange, badge(list, 0));

        // Opening a message replaces the list in R.id.content with a MessageFragment.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        passTime(10);
        MessageFragment message = (MessageFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        // The body loads from the server after the fragment is shown, hence the wait on its first
        // child's text.
        waitFor(() -> ((TextView) ((android.view.ViewGroup) message.getView()).getChildAt(0)).getText().toString()
                .contains("archive may be unavailable"));
        assertEquals("Maintenance", main.getSupportActionBar().getTitle());

        // Back to the list, which loads again, so messages() waits for the new items.
        main.getSupportFragmentManager().popBackStackImmediate();
        RecyclerView again = messages();
        // The opened message is now read, while the second keeps its orange badge.
        assertFalse(orange == badge(again, 0));
        assertEquals(orange, badge(again, 1));
    }

    @Test
    public void anExpiredSessionShowsTheServersMessageInsteadOfTheMessages() throws Exception {
        openMainScreen("300400", "qwerty");
        // Waiting for the channel groups lets the main screen's first loading finish before the
        // session is swapped.
        waitFor(() -> ((ExpandableListView) main.findViewById(R.id.tv_exp_list)).getExpandableListAdapter().getGroupCount() > 1);
        // A bare account whose sid is "expired", so the next request to the server fails with the
        // session error.
        KartinaApp.setAccount(new Gson().fromJson("{\"sid\":\"expired\",\"sid_name\":\"MWARE_SSID\"}", Account.class));
        shadowOf(main).clickMenuItem(R.id.nav_messages);
        waitFor(() -> snackbar(main) != null);
        assertEquals("Your session has expired, please log in again", snackbar(main));
        // The error ends the loading: the list stays empty and the refresh spinner stops.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.messages_list)).getAdapter().getItemCount());
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
    }

    @Test
    public void theAccountScreenShowsLoginPackageAndExpiry() throws Exception {
        openSettings();
        tap(R.string.subscription_info_key);
        assertEquals("300400", summary(R.string.account_key));
        assertEquals("Basic package", summary(R.string.packet_key));
        // Parsed with the app's locale, since the summary is formatted with it.
        long expires = new SimpleDateFormat("EEE dd MMM yyyy, HH:mm", KartinaApp.getLocale())
                .parse(summary(R.string.expiration_key).toString()).getTime();
        // Expiry must lie within one day (86400000 ms) of ten days from now; ten days is 864000000
        // ms.
        assertTrue(Math.abs(expires - System.currentTimeMillis() - 10 * 86400000L) < 86400000L);
    }

    @Test
    public void anotherBitrateIsSavedOnTheServerAndShownAfterTheReload() throws Exception {
        openSettings();
        tap(R.string.stream_settings_key);
        // The account starts at Low; item 2 of the dialog is High, bitrate 2500.
        assertEquals("Low", summary(R.string.bitrate_key));
        tap(R.string.bitrate_key);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // Waits for the saved setting to come back from the server.
        waitFor(() -> "2500".equals(KartinaApp.getSettings().getBitrate().getValue()));
        back();
        // Leaving and reopening the screen builds its summaries again from the settings just
        // reloaded.
        tap(R.string.stream_settings_key);
        assertEquals("High", summary(R.string.bitrate_key));

        tap(R.string.bitrate_key);
        // Item 0, bitrate 900, puts the account back as it was.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> "900".equals(KartinaApp.getSettings().getBitrate().getValue()));
    }

    @Test
    public void aTimeShiftChangeClearsTheEpgCache() throws Exception {
        openSettings();
        // Seeds the EPG cache for channel 101 on the day of 1700000000 seconds.
        AppDataHelper.saveEpg(new EpgRealm(101, AppHelper.dayKeyOfSeconds(1700000000L), new RealmList<EpgItemRealm>()));
        passTime(10);
        tap(R.string.stream_settings_key);
        assertEquals("2", summary(R.string.time_shift_key));
        tap(R.string.time_shift_key);
        // Item 3 is time shift "3".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        waitFor(() -> "3".equals(KartinaApp.getSettings().getTimeShift().getValue()));
        // Changing the time shift removes the seeded cache entry.
        assertNull(AppDataHelper.findEpg(101, AppHelper.dayKeyOfSeconds(1700000000L)));

        tap(R.string.time_shift_key);
        // Item 2 puts the time shift back to "2".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        waitFor(() -> "2".equals(KartinaApp.getSettings().getTimeShift().getValue()));
    }

    @Test
    public void aWrongOldParentCodeIsRefusedAndTheRightOneChangesIt() throws Exception {
        openSettings();
        tap(R.string.parent_settings_key);
        // The wrong old code 9999 is refused by the server with its own message.
        changeParentCode("9999", "2222");
        waitFor(() -> snackbar(settings) != null);
        assertEquals("The old parent code is wrong", snackbar(settings));

        changeParentCode("1111", "2222");
        // Success is reported by a toast, not a snackbar.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(settings.getString(R.string.password_is_changed), ShadowToast.getTextOfLatestToast());
        // The server now takes 2222 as the old code, which puts the code back.
        ShadowToast.reset();
        // Swaps the codes back, so later tests find 1111 again.
        changeParentCode("2222", "1111");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(settings.getString(R.string.password_is_changed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changingTheParentModeForgetsTheCodeEntered() throws Exception {
        openSettings();
        // A remembered code and asking turned off: the mode change must undo both.
        AppHelper.putString("protectedPass", "1111");
        AppHelper.putBoolean("askParentCode", false);
        tap(R.string.parent_settings_key);
        tap(R.string.parent_mode_key);
        // The first entry, which the last assertion shows is stored as list number 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("", KartinaApp.getPreferences().getString("protectedPass", null));
        assertTrue(KartinaApp.getPreferences().getBoolean("askParentCode", false));
        assertEquals(1, AppHelper.getListNumber(R.string.parent_mode_key));
    }

    @Test
    public void theTvUiSwitchTakesTheAppToTheTvMainScreen() throws Exception {
        openSettings();
        tap(R.string.ui_settings_key);
        // A tap toggles the switch on.
        tap(R.string.tv_ui_key);
        // The first back pops the UI sub-screen; the second finds nothing to pop and finishes
        // settings.
        back();
        back();
        assertTrue(settings.isFinishing());
        // Result code 10 tells main that the UI switched.
        assertEquals(10, shadowOf(settings).getResultCode());
        assertTrue(KartinaApp.isTvUi());

        // Hands settings' result to main with the intent main started it with; main then finishes
        // and starts MainTVActivity.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertTrue(main.isFinishing());
        Intent tv = shadowOf(main).getNextStartedActivity();
        assertEquals(MainTVActivity.class.getName(), tv.getComponent().getClassName());
        // Builds the TV screen from that intent to check it starts.
        assertNotNull(Robolectric.buildActivity(MainTVActivity.class, tv).setup().get());
    }

    @Test
    public void logoutReturnsToTheLoginFormWithAutoLoginOff() throws Exception {
        // Logs in through the form with remember me on, so auto-login is on before logout.
        AccountActivity login = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.existing_acc_username_text)).setText("300400");
        ((TextView) login.findViewById(R.id.existing_acc_pass_text)).setText("qwerty");
        login.findViewById(R.id.remember_me).performClick();
        login.findViewById(R.id.existing_acc_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.nav_settings);
        // Built without main's intent, since only the logout row is used.
        settings = Robolectric.buildActivity(PreferencesActivity.class).setup().get();

        tap(R.string.logout_key);
        // get takes logout's intent off the record; peek then notes whatever is left for the check
        // at the end.
        Intent out = shadowOf(settings).getNextStartedActivity();
        Intent before = shadowOf(settings).peekNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), out.getComponent().getClassName());
        // CLEAR_TASK makes the login form replace the whole task.
        assertTrue((out.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        AccountActivity form = Robolectric.buildActivity(AccountActivity.class, out).setup().get();
        // Time for any auto-login to run; none must happen.
        passTime(2000);
        // Page 1 is the login form.
        assertEquals(1, ((ViewPager) form.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(form.findViewById(R.id.existing_acc_login).isShown());
        // The next start of the app does not log in by itself either.
        AccountActivity next = Robolectric.buildActivity(AccountActivity.class).setup().get();
        passTime(2000);
        assertTrue(next.findViewById(R.id.existing_acc_login).isShown());
        // Robolectric records started activities for the whole app, so an unchanged head shows the
        // new launch started nothing, such as MainActivity.
        assertSame(before, shadowOf(next).peekNextStartedActivity());
        // The login is kept in the form after logout.
        assertEquals("300400", ((TextView) form.findViewById(R.id.existing_acc_username_text)).getText().toString());
    }
}
