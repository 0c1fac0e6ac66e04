/*
 * Runnable that hands the whole list of log lines to the client's listener in one onLogsLoaded
 * call, on whichever thread runs it.
 */
package tv.evrodor.debug;

import java.util.List;

/**
 * Callback for sending log lines.
 */
final class LogsLoadedDispatcher implements Runnable {

  private LogServiceCallback callback;
  private List lines;

  LogsLoadedDispatcher(LogServiceCallback callback, List lines) {
    this.callback = callback;
    this.lines = lines;
  }

  @Override
  public final void run() {
    callback.client.listener.onLogsLoaded(lines);
  }
}
