package tv.evrodor.debug;

/**
 * Callback for sending log lines.
 */
final class LineDispatcher implements Runnable {

  private LogServiceCallback callback;
  /**
   * Fixed at construction; the listener is looked up only when run.
   */
  private String line;

  LineDispatcher(LogServiceCallback callback, String line) {
    this.callback = callback;
    this.line = line;
  }

  /**
   * Runs the single line on whichever thread posts this Runnable; the line is not copied.
   */
  @Override
  public final void run() {
    callback.client.listener.onLine(line);
  }
}
