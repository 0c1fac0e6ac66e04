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

/**
 * Base of the app's tests: the stub server runs on this machine, and each test starts from a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            try {
                server = StubServer.start(StubServer.PORT);
            } catch (BindException alreadyRunning) {
                // Started by an earlier test class of this run.
            }
        }
    }

    @Before
    public void freshInstall() {
        KartinaApp.setAccount(null);
    }

    /**
     * Runs the main looper until the condition holds, as the device would while the network answers.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Lets delayed work on the main looper run, as if the given time had passed.
     */
    public static void passTime(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }
}
