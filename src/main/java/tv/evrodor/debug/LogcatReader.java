package tv.evrodor.debug;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Read logcat log lines on background thread.
 * The output of logcat -v time is read.
 */
public final class LogcatReader implements Runnable {

  /**
   * Callback listener. Called on background thread.
   */
  public interface LogLineListener {

    void onLine(String line);
  }

  private LogLineListener callback = null;
  private Thread thread = null;
  private Process process = null;
  private boolean running = false;

  /**
   * Checks running under the lock before starting logcat, so a stop() before the thread runs means
   * no process is started.
   */
  @Override
  public final void run() {
    final String[] cmds = {"logcat", "-v", "time"};
    InputStreamReader isr = null;
    BufferedReader br = null;
    String line;
    try {
      synchronized (this) {
        if (this.running) {
          this.process = Runtime.getRuntime().exec(cmds);
          isr = new InputStreamReader(process.getInputStream());
        } else {
          return;
        }
      }
      br = new BufferedReader(isr);
      // Reads until logcat's stream ends; destroying the process in stop() ends the stream and the
      // loop.
      while ((line = br.readLine()) != null) {
        this.callback.onLine(line);
      }
    } catch (IOException ignored) {
    } finally {
      DebugLogService.DebugLogClient.closeQuietly(isr);
      DebugLogService.DebugLogClient.closeQuietly(br);
    }
  }

  /**
   * Start read logcat log output on the background thread.
   *
   * @param callback line callback.
   */
  public synchronized final void start(LogLineListener callback) {
    if (callback == null) {
      throw new IllegalArgumentException("callback should not be null");
    }
    if (this.thread == null && this.process == null) {
      this.callback = callback;
      this.running = true;
      this.thread = new Thread(this);
      this.thread.start();
    } else {
      throw new IllegalStateException("logcat is already started");
    }
  }

  /**
   * Stop reading logcat lines.
   */
  public final void stop() {
    synchronized (this) {
      // Clears running before destroy so a thread not yet past its check exits without starting
      // logcat.
      this.running = false;
      if (this.process != null) {
        this.process.destroy();
        this.process = null;
      }
    }
    try {
      // Waits for the reader thread outside this lock, which run() needs before reading.
      this.thread.join();
    } catch (InterruptedException ignored) {
    }
    this.thread = null;
    this.callback = null;
  }
}
