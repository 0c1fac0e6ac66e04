/*
 * Checks the debug log screen with a real logcat reader process. Before each test the dump path
 * and FileProvider's cache are pointed at this test's install. After each test any running capture
 * is stopped, and the test waits until no logcat child of the JVM is left. Helpers open the screen
 * as its notification does, start a capture and wait for its first line, read the shown lines,
 * click only buttons that are enabled, and find logcat child processes and posted notifications.
 * The tests cover starting, stopping under load, stopping at once, clearing, copying, saving,
 * overlapping saves, sending and a failed dump.
 */
package tv.evrodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import exo.PlayerActivity;
import tv.kartina.mobile.israel.R;
import tv.evrodor.activity.MainActivity;
import tv.evrodor.config.BuildFlags;
import tv.evrodor.debug.DebugLogActivity;
import tv.evrodor.debug.LogcatReader;
import tv.evrodor.entities.Channel;

/**
 * The debug log screen: the app's log captured through logcat (the stand-in stubs/logcat reads Robolectric's log),
 * stop, clear, copy, save to the dump file and send it.
 */
public class DebugLogTest extends AppTest {
    /**
     * Set by startCapture; it stays null in tests that never open the screen, which tells
     * stopCapture to do nothing.
     */
    private DebugLogActivity activity;

    @Before
    public void dumpDirOfThisInstall() {
        // Both are worked out once per process, while Robolectric gives each test's install its own dirs.
        BuildFlags.ROOT_PATH = RuntimeEnvironment.getApplication().getExternalFilesDir(null).getAbsolutePath();
        // After clearing, the next FileProvider lookup, such as the send test's attachment URI, is
        // built from this install's directories.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @After
    public void stopCapture() throws Exception {
        // A capture is running only while stop is enabled, so a finished or never-started capture
        // is left alone.
        if (activity != null && activity.findViewById(R.id.stop_log).isEnabled()) {
            activity.findViewById(R.id.stop_log).performClick();
            // Waiting here keeps a logcat process from this test from being seen by the next
            // test's logcatRunning.
            waitFor(() -> !logcatRunning());
        }
    }

    /** Opens the screen as its notification does; it asks for the storage permission, then shows the capture's state. */
    private static DebugLogActivity open(Intent intent) throws Exception {
        final DebugLogActivity screen = Robolectric.buildActivity(DebugLogActivity.class, intent).setup().get();
        // The first activity started is the permission request; taking it off the queue here
        // leaves later checks seeing only what the buttons start.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(screen).getNextStartedActivity().getAction());
        // One of the two buttons becomes enabled once the screen knows whether a capture is
        // running.
        waitFor(() -> screen.findViewById(R.id.start_log).isEnabled() || screen.findViewById(R.id.stop_log).isEnabled());
        return screen;
    }

    private void startCapture() throws Exception {
        activity = open(null);
        // With no capture running, stop and save start out disabled.
        assertFalse(activity.findViewById(R.id.stop_log).isEnabled());
        assertFalse(activity.findViewById(R.id.save_to_file).isEnabled());
        click(R.id.start_log);
        // The helper returns only after the first captured line is listed.
        waitFor(() -> lines(activity).size() > 0);
    }

    private static List<String> lines(DebugLogActivity screen) {
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.log_list)).getAdapter();
        List<String> lines = new ArrayList<>();
        // Gives an empty list while the log list has no adapter yet; each item is a String.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) lines.add((String) adapter.getItem(i));
        return lines;
    }

    private boolean listed(String text) {
        for (String line : lines(activity)) if (line.contains(text)) return true;
        return false;
    }

    private void click(int id) {
        // Asserting first makes a disabled button fail the test, where a click alone could pass
        // silently.
        assertTrue(activity.findViewById(id).isEnabled());
        activity.findViewById(id).performClick();
    }

    private static File dumpFile() {
        return new File(BuildFlags.ROOT_PATH, "sampletv_log/sampletv_partner.txt");
    }

    private static boolean logcatRunning() {
        // Looks at the JVM's direct child processes; commandLine can be empty, so a missing one
        // counts as not matching.
        return ProcessHandle.current().children().anyMatch(p -> p.info().commandLine().orElse("").contains("logcat"));
    }

    private List<Notification> notifications() {
        return shadowOf((android.app.NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    /** Plays channel 101 from the main screen's list; the player's event logger logs the player's states. */
    private static void playAChannel() throws Exception {
        signIn("100200", "1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExpandableListView list = main.findViewById(R.id.tv_exp_list);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 1);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // Unlike tapChannel, the loop does not stop at a match, so every listed entry with
                // id 101 is clicked.
                if (((Channel) adapter.getChild(g, c)).getId() == 101) {
                    list.expandGroup(g);
                    list.performItemClick(null, list.getFlatListPosition(
                            ExpandableListView.getPackedPositionForChild(g, c)), adapter.getChildId(g, c));
                }
            }
        }
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Building the player from the started intent makes it run and write its state changes to
        // the log.
        Robolectric.buildActivity(PlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    @Test
    public void startCapturesTheLinesTheAppLogsInLogcatsTimeFormat() throws Exception {
        startCapture();
        assertFalse(activity.findViewById(R.id.start_log).isEnabled());
        assertTrue(activity.findViewById(R.id.stop_log).isEnabled());

        playAChannel();
        // Both the EventLogger tag and the player's "state [true, 3]" line must reach the list.
        waitFor(() -> listed("D/EventLogger(") && listed("state [true, 3]"));
        for (String line : lines(activity)) {
            // Every line must look like logcat's time format: two-digit month and day, a time with
            // milliseconds, one priority letter from V, D, I, W, E, A or ?, then the tag, the
            // process id in space-padded brackets, a colon and the message.
            assertTrue(line, line.matches("\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} [VDIWEA?]/.+\\( *\\d+\\): .*"));
        }
        // The capture runs in the foreground; its notification opens this screen.
        assertEquals(DebugLogActivity.class.getName(), shadowOf(notifications().get(0).contentIntent)
                .getSavedIntent().getComponent().getClassName());
    }

    @Test(timeout = 60000)
    public void stopEndsTheCaptureAlsoWhileTheAppLogs() throws Exception {
        startCapture();
        assertTrue(logcatRunning());
        // 5000 lines keep the reader busy, so stop is pressed while output is still flowing.
        for (int i = 0; i < 5000; i++) Log.d("Busy", "line " + i);
        waitFor(() -> listed("Busy"));
        click(R.id.stop_log);
        waitFor(() -> activity.findViewById(R.id.start_log).isEnabled());
        assertFalse(activity.findViewById(R.id.stop_log).isEnabled());
        waitFor(() -> !logcatRunning());
        // Stopping also removes the capture's notification.
        assertTrue(notifications().isEmpty());

        int count = lines(activity).size();
        Log.i("DebugLogTest", "after stop");
        // The real sleep gives a reader thread that is still alive time to deliver, and passTime
        // runs what it posted; the count must stay the same.
        Thread.sleep(300);
        passTime(10);
        assertEquals(count, lines(activity).size());
    }

    @Test
    public void aStopRightAfterTheStartEndsTheReader() throws Exception {
        // On a daemon thread, so that a reader left hanging cannot hold up the run.
        Thread user = new Thread(() -> {
            for (int i = 0; i < 20; i++) {
                // Each of the 20 rounds starts a new reader with a callback that does nothing and
                // stops it at once.
                LogcatReader reader = new LogcatReader();
                reader.start(line -> { });
                reader.stop();
            }
        });
        user.setDaemon(true);
        user.start();
        // If the thread is still alive after 10 s, one of the stop calls hung.
        user.join(10000);
        assertFalse(user.isAlive());
        // Every logcat process the rounds started must also end.
        waitFor(() -> !logcatRunning());
    }

    @Test
    public void clearEmptiesTheListAndTheCapturedLog() throws Exception {
        startCapture();
        String first = lines(activity).get(0);
        click(R.id.clear_log);
        assertTrue(lines(activity).isEmpty());
        // With the list empty, copy has nothing to take and is disabled.
        assertFalse(activity.findViewById(R.id.copy_to_clipboard).isEnabled());

        Log.i("DebugLogTest", "after clear");
        waitFor(() -> listed("after clear"));
        click(R.id.save_to_file);
        waitFor(() -> "Dump log success".equals(ShadowToast.getTextOfLatestToast()));
        List<String> dumped = Files.readAllLines(dumpFile().toPath());
        // The dump lacks the line listed before the clear and holds the new one, so the clear
        // reached the captured log and not just the list.
        assertFalse(dumped.contains(first));
        assertTrue(dumped.stream().anyMatch(line -> line.endsWith("after clear")));
    }

    @Test
    public void copyPutsTheLinesOnTheClipboard() throws Exception {
        startCapture();
        click(R.id.copy_to_clipboard);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the shown lines joined by newlines, with one more newline at the
        // end.
        assertEquals(String.join("\n", lines(activity)) + "\n",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesTheLinesToTheFile() throws Exception {
        startCapture();
        List<String> shown = lines(activity);
        click(R.id.save_to_file);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Dump log success", ShadowToast.getTextOfLatestToast());
        // The dump may hold more: lines the service got while the screen had not shown them yet.
        assertTrue(shown.equals(Files.readAllLines(dumpFile().toPath()).subList(0, shown.size())));
        // Saving starts no activity, unlike send.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test(timeout = 40000)
    public void aSaveWhileTheLastIsStillWritingWaitsForIt() throws Exception {
        startCapture();
        // 20000 lines make the first save long enough that the second click lands while it is
        // still writing.
        for (int i = 0; i < 20000; i++) Log.d("Busy", "line " + i);
        waitFor(() -> listed("line 19999"));
        long start = System.currentTimeMillis();
        click(R.id.save_to_file);
        // A hang here is ended by the test's time limit and fails below.
        click(R.id.save_to_file);
        // Both clicks must return within 10 s, so the second save does not block the main thread
        // until the first one finishes.
        assertTrue(System.currentTimeMillis() - start < 10000);
        waitFor(() -> "Dump log success".equals(ShadowToast.getTextOfLatestToast()));
        // The finished dump reaches the last logged line.
        assertTrue(Files.readAllLines(dumpFile().toPath()).stream().anyMatch(line -> line.endsWith("line 19999")));
    }

    @Test
    public void sendOffersAShareIntentWithTheFileAttached() throws Exception {
        startCapture();
        // Send writes the dump first and then offers it through a chooser.
        click(R.id.send_log);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The first recipient is the report_issues_link string.
        assertEquals(activity.getString(R.string.report_issues_link), send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The read grant lets the app that receives the intent open the attached URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        Uri attachment = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The attachment is a content URI under the app's provider authority, not a file path.
        assertEquals("tv.kartina.mobile.israel.provider", attachment.getAuthority());
        String sent = new String(activity.getContentResolver().openInputStream(attachment).readAllBytes(),
                StandardCharsets.UTF_8);
        // The attached text starts with the first shown line and matches the dump file byte for
        // byte.
        assertTrue(sent.startsWith(lines(activity).get(0) + "\n"));
        assertEquals(new String(Files.readAllBytes(dumpFile().toPath()), StandardCharsets.UTF_8), sent);
    }

    @Test
    public void aFailedDumpIsReportedAndOffersNothingNotEvenOnTheNextSave() throws Exception {
        startCapture();
        File dir = dumpFile().getParentFile();
        dir.getParentFile().mkdirs();
        // A plain file where the dump directory should be makes writing the dump fail.
        assertTrue(dir.createNewFile());
        click(R.id.send_log);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Dump log failure", ShadowToast.getTextOfLatestToast());
        // After the failure, the chooser is not started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertTrue(dir.delete());
        click(R.id.save_to_file);
        waitFor(() -> "Dump log success".equals(ShadowToast.getTextOfLatestToast()));
        // Once the blocking file is gone, saving succeeds, and the failed send's share is still
        // not started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
