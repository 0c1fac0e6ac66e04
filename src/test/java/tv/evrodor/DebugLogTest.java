package tv.evrodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
import tv.evrodor.entities.Channel;

/**
 * The debug log screen: the app's log captured through logcat (the stand-in stubs/logcat), stop, clear, copy, save, send.
 */
public class DebugLogTest extends AppTest {
    private DebugLogActivity activity;

    @Before
    public void dumpDirOfThisInstall() {
        // BuildFlags.ROOT_PATH is worked out once per process, while Robolectric gives each test's install its own dirs.
        // So does the FileProvider's cache of its roots.
        BuildFlags.ROOT_PATH = RuntimeEnvironment.getApplication().getExternalFilesDir(null).getAbsolutePath();
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @After
    public void stopCapture() throws Exception {
        if (activity != null && activity.findViewById(R.id.stop_log).isEnabled()) {
            activity.findViewById(R.id.stop_log).performClick();
            waitFor(() -> !logcatRunning());
        }
    }

    private DebugLogActivity open() throws Exception {
        final DebugLogActivity screen = Robolectric.buildActivity(DebugLogActivity.class).setup().get();
        waitFor(() -> screen.findViewById(R.id.start_log).isEnabled() || screen.findViewById(R.id.stop_log).isEnabled());
        return screen;
    }

    private void startCapture() throws Exception {
        activity = open();
        activity.findViewById(R.id.start_log).performClick();
        waitFor(() -> lines(activity).size() > 0);
    }

    private static List<String> lines(DebugLogActivity screen) {
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.log_list)).getAdapter();
        List<String> lines = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) lines.add((String) adapter.getItem(i));
        return lines;
    }

    private boolean listed(String text) {
        for (String line : lines(activity)) if (line.contains(text)) return true;
        return false;
    }

    private static File dumpFile() {
        return new File(BuildFlags.ROOT_PATH, "sampletv_log/sampletv_partner.txt");
    }

    private static List<String> dumped() throws Exception {
        return Files.readAllLines(dumpFile().toPath());
    }

    private Intent startedChooser() {
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_CHOOSER.equals(i.getAction())) return i;
        }
        return null;
    }

    private void click(int id) {
        assertTrue(activity.findViewById(id).isEnabled());
        activity.findViewById(id).performClick();
    }

    private static boolean logcatRunning() {
        return ProcessHandle.current().children().anyMatch(p -> p.info().commandLine().orElse("").contains("logcat"));
    }

    /** Plays channel 101 from the main screen; the player's event logger logs the player's states. */
    private void playAChannel() throws Exception {
        signIn("100200", "1234");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ExpandableListView channels = main.findViewById(R.id.tv_exp_list);
        try { waitFor(() -> channels.getExpandableListAdapter().getGroupCount() > 1); } catch (AssertionError e) {
            System.out.println("DBG groups=" + channels.getExpandableListAdapter().getGroupCount() + " toast=" + ShadowToast.getTextOfLatestToast()
                + " snack=" + main.findViewById(android.support.design.R.id.snackbar_text) + " started=" + shadowOf(main).peekNextStartedActivity()
                + " account=" + KartinaApp.getAccount() + " main.finishing=" + main.isFinishing());
            for (int g = 0; g < channels.getExpandableListAdapter().getGroupCount(); g++) System.out.println("DBG g " + channels.getExpandableListAdapter().getGroup(g) + " n=" + channels.getExpandableListAdapter().getChildrenCount(g));
            throw e;
        }
        for (int g = 0; g < channels.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < channels.getExpandableListAdapter().getChildrenCount(g); c++) {
                System.out.println("DBG " + g + "/" + c + " " + ((Channel) channels.getExpandableListAdapter().getChild(g, c)).getId());
                if (((Channel) channels.getExpandableListAdapter().getChild(g, c)).getId() == 101) {
                    channels.expandGroup(g);
                    channels.performItemClick(null, channels.getFlatListPosition(
                            ExpandableListView.getPackedPositionForChild(g, c)),
                            channels.getExpandableListAdapter().getChildId(g, c));
                }
            }
        }
        passTime(100);
        System.out.println("DBG dialog " + org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() + " toast " + ShadowToast.getTextOfLatestToast());
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Robolectric.buildActivity(PlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    @Test
    public void zzA() throws Exception {
        playAChannel();
    }

    @Test
    public void zzB() throws Exception {
        activity = open();
        playAChannel();
    }

    @Test
    public void startCapturesTheLinesTheAppLogsInLogcatsTimeFormat() throws Exception {
        startCapture();
        assertFalse(activity.findViewById(R.id.start_log).isEnabled());
        assertTrue(activity.findViewById(R.id.stop_log).isEnabled());

        playAChannel();
        waitFor(() -> listed("EventLogger"));
        for (String line : lines(activity)) {
            assertTrue(line, line.matches("\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} [VDIWEAF?]/.+\\( *\\d+\\): .*"));
        }
        // The capture runs in the foreground; its notification opens this screen.
        NotificationManager notifications =
                (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(DebugLogActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void stopEndsTheCapture() throws Exception {
        startCapture();
        assertTrue(logcatRunning());
        click(R.id.stop_log);
        waitFor(() -> activity.findViewById(R.id.start_log).isEnabled());
        assertFalse(activity.findViewById(R.id.stop_log).isEnabled());
        waitFor(() -> !logcatRunning());
        NotificationManager notifications =
                (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());
        int count = lines(activity).size();
        Log.i("DebugLogTest", "after stop");
        Thread.sleep(300);
        passTime(10);
        assertEquals(count, lines(activity).size());
    }

    @Test
    public void clearEmptiesTheListAndTheCapturedLog() throws Exception {
        startCapture();
        String first = lines(activity).get(0);
        click(R.id.clear_log);
        assertTrue(lines(activity).isEmpty());
        assertFalse(activity.findViewById(R.id.copy_to_clipboard).isEnabled());

        Log.i("DebugLogTest", "after clear");
        waitFor(() -> listed("after clear"));
        click(R.id.save_to_file);
        waitFor(() -> "Dump log success".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dumped().contains(first));
        assertTrue(dumped().get(0), dumped().get(0).endsWith("after clear"));
    }

    @Test
    public void copyPutsTheLinesOnTheClipboard() throws Exception {
        startCapture();
        click(R.id.copy_to_clipboard);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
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
        assertTrue(shown.equals(dumped().subList(0, shown.size())));
        assertNull(startedChooser());
    }

    @Test
    public void sendOffersAShareIntentWithTheFileAttached() throws Exception {
        startCapture();
        click(R.id.send_log);
        final Intent[] chooser = new Intent[1];
        waitFor(() -> (chooser[0] = startedChooser()) != null);
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.report_issues_link), send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri attachment = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("tv.kartina.mobile.israel.provider", attachment.getAuthority());
        byte[] sent = activity.getContentResolver().openInputStream(attachment).readAllBytes();
        assertEquals(new String(Files.readAllBytes(dumpFile().toPath()), StandardCharsets.UTF_8),
                new String(sent, StandardCharsets.UTF_8));
        assertTrue(new String(sent, StandardCharsets.UTF_8).length() > 0);
    }

    @Test
    public void aFailedDumpOffersNothingAndALaterSaveOnlySaves() throws Exception {
        startCapture();
        File dir = dumpFile().getParentFile();
        dir.getParentFile().mkdirs();
        deleteDir(dir);
        assertTrue(dir.createNewFile());
        click(R.id.send_log);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Dump log failure", ShadowToast.getTextOfLatestToast());
        assertNull(startedChooser());

        assertTrue(dir.delete());
        click(R.id.save_to_file);
        waitFor(() -> "Dump log success".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(startedChooser());
    }

    private static void deleteDir(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteDir(c);
        f.delete();
    }

    @Test
    public void theNotificationReopensTheScreenWithEachLineCapturedSoFarListedOnce() throws Exception {
        startCapture();
        Thread logging = new Thread(() -> {
            for (int i = 0; i < 3000; i++) Log.d("Busy", "line " + i);
        });
        logging.start();
        Thread.sleep(100);
        NotificationManager notifications =
                (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent fromNotification =
                shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        final DebugLogActivity reopened =
                Robolectric.buildActivity(DebugLogActivity.class, fromNotification).setup().get();
        waitFor(() -> reopened.findViewById(R.id.stop_log).isEnabled());
        logging.join();
        waitFor(() -> lines(reopened).get(lines(reopened).size() - 1).endsWith("line 2999"));
        Set<String> busy = new HashSet<>();
        for (String line : lines(reopened)) {
            if (line.contains("Busy")) assertTrue(line, busy.add(line.substring(line.indexOf("Busy"))));
        }
        assertEquals(3000, busy.size());
    }
}
