package tv.evrodor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.net.BindException;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import tv.kartina.mobile.israel.R;

/**
 * Base of the app's tests: the stub server runs on this machine, and each test starts from a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is static, so it is started once and reused by every later test class.
        if (server == null) {
            try {
                // When the port is already bound, server stays null and the server that is already
                // running answers the tests.
                server = StubServer.start(StubServer.PORT);
            } catch (BindException alreadyRunning) {
                // Started by an earlier test class of this run.
            }
        }
    }

    @Before
    public void freshInstall() throws Exception {
        // Each test is a new install, but the app keeps its account and preferences in static fields.
        KartinaApp.setAccount(null);
        // The field is private, so it is reached by reflection; renaming "preferences" makes every
        // test fail with NoSuchFieldException.
        java.lang.reflect.Field preferences = KartinaApp.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
    }

    /**
     * Signs in on the login screen as a user would, with remember me off; returns the started main screen's intent.
     */
    public static android.content.Intent signIn(String login, String pass) throws Exception {
        final tv.evrodor.activity.AccountActivity activity =
                org.robolectric.Robolectric.buildActivity(tv.evrodor.activity.AccountActivity.class).setup().get();
        ((android.widget.TextView) activity.findViewById(R.id.existing_acc_username_text)).setText(login);
        ((android.widget.TextView) activity.findViewById(R.id.existing_acc_pass_text)).setText(pass);
        activity.findViewById(R.id.existing_acc_login).performClick();
        // The login answers on the main looper, so waitFor has to run it until a start is
        // recorded.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity also takes the intent off the queue, so the caller's later checks
        // see only newer starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Starts the TV launcher as on a start after a sign-in there (onboarding seen, credentials stored, auto-login on);
     * returns the intent of the screen that its auto-login started.
     */
    public static android.content.Intent signInOnTv(String login, String pass) throws Exception {
        KartinaApp.getPreferences().edit().putString("login", login).putString("pass", pass)
                .putBoolean(KartinaApp.getInstance().getString(R.string.auto_in_key), true).commit();
        android.preference.PreferenceManager.getDefaultSharedPreferences(KartinaApp.getInstance()).edit()
                .putBoolean("completed_onboarding", true).commit();
        // Robolectric hands out the latest start first: one that an earlier screen asked for is not this sign-in's.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        final android.app.Activity account =
                org.robolectric.Robolectric.buildActivity(tv.evrodor.tv.AccountTVActivity.class).setup().get();
        waitFor(() -> shadowOf(account).peekNextStartedActivity() != null);
        return shadowOf(account).getNextStartedActivity();
    }

    /**
     * Runs the main looper until the condition holds, as the device would while the network answers.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten seconds by the wall clock, not by the looper's clock.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            // The condition is tested before the deadline, so a condition that holds right at the
            // deadline still passes.
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            // idle runs only work that is already due; the sleep gives network threads time to
            // post their answers.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Lets delayed work on the main looper run, as if the given time had passed.
     */
    public static void passTime(long millis) {
        // idleFor moves the looper's clock forward, so delayed work runs as well, unlike waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }
}
