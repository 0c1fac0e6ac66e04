package tv.evrodor.debug;

/**
 * Callback for sending the dump result.
 */
final class DumpResultDispatcher implements Runnable {

  private LogServiceCallback callback;
  private boolean success;
  private String path;

  DumpResultDispatcher(LogServiceCallback callback, boolean success, String path) {
    this.callback = callback;
    this.success = success;
    this.path = path;
  }

  /**
   * Only the success flag reaches the listener; the path is kept but never forwarded.
   */
  @Override
  public final void run() {
    // callback.client.listener is read at run time, so the listener set when this runs gets the
    // result.
    this.callback.client.listener.onDumpResult(this.success);
  }
}
