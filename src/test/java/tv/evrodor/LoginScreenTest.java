/*
 * Drives AccountActivity under Robolectric against the stub server. Each test builds a fresh
 * activity with launch, fills in or taps its views through the static helpers, and reads the
 * outcome from four places: the pager's page, the snackbar text, the stored preferences and the
 * activity the screen asks to start. Replies from the server come back later, so tests that reach
 * it wait on a condition instead of checking at once.
 */
package tv.evrodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import tv.kartina.mobile.israel.R;
import tv.evrodor.activity.AccountActivity;
import tv.evrodor.activity.IntroIsrActivity;
import tv.evrodor.activity.MainActivity;
import tv.evrodor.entities.login.Account;

/**
 * The login screen: entrance question, manual login, remember me and auto-login against the stub server.
 */
public class LoginScreenTest extends AppTest {

    /**
     * setup() takes the activity through create, start and resume, so its views exist and its
     * start-up work, such as auto-login, has already begun when the test gets it.
     */
    private AccountActivity launch() {
        return Robolectric.buildActivity(AccountActivity.class).setup().get();
    }

    /**
     * Page 0 is the entrance question and page 1 the login form, as the tests below assert.
     */
    private static int page(AccountActivity activity) {
        return ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem();
    }

    private static void login(AccountActivity activity, String login, String pass, boolean remember) {
        ((TextView) activity.findViewById(R.id.existing_acc_username_text)).setText(login);
        ((TextView) activity.findViewById(R.id.existing_acc_pass_text)).setText(pass);
        // A click, as the user would make it, so the screen's own listener sees the change to
        // remember me.
        if (remember) activity.findViewById(R.id.remember_me).performClick();
        activity.findViewById(R.id.existing_acc_login).performClick();
    }

    private static String snackbarText(AccountActivity activity) {
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        // Null means no snackbar is shown yet; the waits below poll on this.
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void freshInstallShowsTheLoginForm() {
        // With no entrance flag in the preferences the activity goes straight to the form.
        AccountActivity activity = launch();
        assertEquals(1, page(activity));
        assertTrue(activity.findViewById(R.id.existing_acc_login).isShown());
    }

    @Test
    public void entranceFlagShowsTheQuestionWhoseAnswersLeadOn() {
        // commit writes at once, so the flag is stored before launch reads it.
        KartinaApp.getPreferences().edit().putBoolean(
                KartinaApp.getAppResources().getString(R.string.entrance_key), true).commit();
        AccountActivity activity = launch();
        assertEquals(0, page(activity));
        assertTrue(((TextView) activity.findViewById(R.id.question)).getText().toString().contains("Israel"));

        // The negative answer leaves for IntroIsrActivity; getNextStartedActivity also takes that
        // intent off the record.
        activity.findViewById(R.id.negative_fab).performClick();
        assertEquals(IntroIsrActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The positive answer stays in this activity and turns the pager to the form.
        activity.findViewById(R.id.positive_fab).performClick();
        assertEquals(1, page(activity));
    }

    @Test
    public void loginWithRememberMeStoresTheAccountAndNextStartLogsInByItself() throws Exception {
        final AccountActivity activity = launch();
        login(activity, "100200", "1234", true);
        // peek leaves the intent recorded, so the next line can take it with
        // getNextStartedActivity.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Remember me stores the password under "pass" and turns the auto-login flag on.
        assertEquals("1234", KartinaApp.getPreferences().getString("pass", null));
        assertTrue(KartinaApp.getPreferences().getBoolean(activity.getString(R.string.auto_in_key), false));
        String sid = KartinaApp.getPreferences().getString("sid", null);
        passTime(10);
        // With the in-memory account cleared, the assertion checks that getAccount comes back with
        // the stored sid.
        KartinaApp.setAccount(null);
        assertEquals(sid, KartinaApp.getAccount().getSid());

        // The auto-login flag is now set, so this launch signs in by itself; the new session has a
        // sid unlike the stored one.
        final AccountActivity next = launch();
        waitFor(() -> shadowOf(next).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        assertFalse(sid.equals(KartinaApp.getAccount().getSid()));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndGivesTheFormBack() throws Exception {
        final AccountActivity activity = launch();
        login(activity, "100200", "9999", false);
        waitFor(() -> snackbarText(activity) != null);
        // The text is the server's own error message, shown in the snackbar.
        assertEquals("Wrong login or password", snackbarText(activity));
        assertTrue(activity.findViewById(R.id.existing_acc_login).isShown());
        // The password field is emptied for the next try.
        assertEquals("", ((TextView) activity.findViewById(R.id.existing_acc_pass_text)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnythingIsSent() {
        AccountActivity activity = launch();
        // An empty login is refused on the device, so the snackbar shows the local string and
        // nothing waits on the server.
        login(activity, "", "1234", false);
        passTime(100);
        assertEquals(activity.getString(R.string.login_not_empty), snackbarText(activity));
        login(activity, "100200", "", false);
        passTime(100);
        // The second refusal replaces the first message with the one for an empty password.
        assertEquals(activity.getString(R.string.pass_not_empty), snackbarText(activity));
        assertTrue(activity.findViewById(R.id.existing_acc_login).isShown());
    }
}
