/*
 * Screen that drives the debug log service: it shows captured logcat lines, starts and stops
 * capture, and copies, clears, saves or emails the log. onCreate binds a DebugLogClient with all
 * buttons disabled, and the service's callbacks, run on the main looper, then set the state.
 * onLogsLoaded replaces the list with the full buffer, onLine appends to it, onStopped re-enables
 * start, and onDumpResult reports a file save. The listener classes work through the
 * package-private fields, and dumpRequested ties the send button to the next dump result.
 */
package tv.evrodor.debug;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tv.kartina.mobile.israel.R;
import tv.evrodor.config.BuildFlags;

/** Debug Logging Controller Activity */
public class DebugLogActivity extends Activity
  implements DebugLogService.DebugLogClient.LogListener {
  /**
   * Created in onCreate and closed in onDestroy; the button listeners call it directly.
   */
  DebugLogService.DebugLogClient logService = null;
  Button startButton = null;
  Button stopButton = null;
  private ListView logList;
  private Button copyButton = null;
  private Button clearButton = null;
  private Button sendButton;
  private Button saveButton = null;
  /**
   * Backs logAdapter, so every change must be followed by notifyDataSetChanged.
   */
  List<String> logItems = null;
  ArrayAdapter<String> logAdapter;
  /**
   * Set by the send button; when it is true at a successful dump result, the file is emailed.
   */
  boolean dumpRequested;

  /** @see android.app.Activity#onCreate(Bundle) */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.debug_log);

    // Tie buttons
    startButton = this.findViewById(R.id.start_log);
    stopButton = this.findViewById(R.id.stop_log);
    logList = this.findViewById(R.id.log_list);
    copyButton = this.findViewById(R.id.copy_to_clipboard);
    clearButton = this.findViewById(R.id.clear_log);
    saveButton = this.findViewById(R.id.save_to_file);
    sendButton = this.findViewById(R.id.send_log);

    // bind to logging service
    logService = new DebugLogService.DebugLogClient(this, this);

    // disable actions until connected
    startButton.setEnabled(false);
    // Start and stop stay off until a service callback reports whether capture is running or
    // stopped.
    stopButton.setEnabled(false);
    setControlsEnabled(false);

    // attach button handlers
    sendButton.setOnClickListener(sendClickListener);
    // The listener fields are assigned by field initializers, which run before onCreate, so none
    // is null here.
    startButton.setOnClickListener(startClickListener);    
    stopButton.setOnClickListener(stopClickListener);    
    clearButton.setOnClickListener(clearClickListener);    
    saveButton.setOnClickListener(saveClickListener);   
    copyButton.setOnClickListener(copyClickListener);

    // permission for API 23+
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // On API 23 and later, external storage writes need a runtime grant, so the dialog is shown
      // when it is not yet given.
      if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
              != PackageManager.PERMISSION_GRANTED) {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(this, permissions, 1);
      }
    }
  }

  @Override
  protected void onDestroy() {
    // close unbinds and removes pending handler posts, so no listener calls reach this activity
    // after it is destroyed.
    logService.close();
    super.onDestroy();
  }

  private View.OnClickListener sendClickListener = new SendLogClickListener(this);
  private View.OnClickListener startClickListener = new StartLogClickListener(this);
  private View.OnClickListener stopClickListener = new StopLogClickListener(this);
  private View.OnClickListener clearClickListener = new ClearLogClickListener(this);
  private View.OnClickListener saveClickListener = new SaveLogClickListener(this);
  private View.OnClickListener copyClickListener = new CopyLogClickListener(this);

  final void setControlsEnabled(boolean enabled) {
    clearButton.setEnabled(enabled);
    copyButton.setEnabled(enabled);
    saveButton.setEnabled(enabled);
  }

  @Override
  public final void onLogsLoaded(List<String> logs) {
    // set state
    startButton.setEnabled(false);
    stopButton.setEnabled(true);
    // Copy, clear and save are enabled only when there is at least one line to act on.
    if (logs.size() > 0) {
      setControlsEnabled(true);
    }
    // Copies the received list so later appends in onLine stay local; a fresh adapter replaces the
    // old one on each load.
    logItems = new ArrayList<String>(logs);
    logAdapter = new ArrayAdapter<String>(this, R.layout.debug_log_item, logItems);
    logList.setAdapter(logAdapter);
    // TRANSCRIPT_MODE_NORMAL scrolls to new lines only while the list is already at its bottom.
    logList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
    if (logItems.size() > 0) {
      // Jumps to the last line, for example index 49 when 50 lines were loaded.
      logList.setSelection(logItems.size() - 1);
    }
  }

  @Override
  public final void onStopped() {
    // Captured lines stay shown; only the start and stop state flips.
    startButton.setEnabled(true);
    stopButton.setEnabled(false);
  }

  @Override
  public final void onLine(String line) {
    // update caches, adapter, ui when we get logcat event
    if (logItems != null) {
      // Lines that arrive before onLogsLoaded has created the list are ignored.
      logItems.add(line);
      logAdapter.notifyDataSetChanged();
      setControlsEnabled(true);
    }
  }

  @Override
  public final void onDumpResult(boolean success) {
    // put up toast to give results
    if (success) {
      Toast.makeText(
          this, "Dump log success", Toast.LENGTH_LONG).show();
    } else {
      Toast.makeText(
          this, "Dump log failure", Toast.LENGTH_LONG).show();
    }
    // if we wrote, is dump requested, open email
    if (success && dumpRequested) {
      DateFormat.format("MMdd_kkmmss", System.currentTimeMillis());
      // Builds the same path the service writes to, ROOT_PATH/sampletv_log/sampletv_partner.txt,
      // so the attachment is the file just dumped.
      File dir = new File(
          BuildFlags.ROOT_PATH + "/sampletv_log");
      if (!dir.exists()) {
        dir.mkdir();
      }
      File file = new File(dir, "sampletv_partner" + ".txt");
      // The debug lines record whether the file is present and readable before it is shared.
      Log.d("DebugLogActivity", "file:" + file.getAbsolutePath());
      Log.d("DebugLogActivity","exists?" + (file.exists() ? "true" : "false"));
      Log.d("DebugLogActivity", "canRead?" + (file.canRead() ? "true" : "false"));
      // getUriForFile needs a FileProvider registered under the package name plus ".provider" that
      // covers this directory, and throws IllegalArgumentException otherwise.
      Uri attachment = FileProvider.getUriForFile(
              this,
              getApplicationContext().getPackageName() + ".provider",
              file);

      String email = getString(R.string.report_issues_link);
      Intent emailIntent = new Intent(Intent.ACTION_SEND);
      emailIntent.setType("text/plain");
      emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
      emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Partner logs");
      // Lets the app chosen to receive the intent read the content URI.
      emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      if (attachment != null) {
        emailIntent.putExtra(Intent.EXTRA_STREAM, attachment);
      }
      startActivity(Intent.createChooser(emailIntent, "Send feedback..."));
    }
    // Reset the flag, also after a failed dump, so that a plain save does not open the email chooser.
    dumpRequested = false;
  }
}
