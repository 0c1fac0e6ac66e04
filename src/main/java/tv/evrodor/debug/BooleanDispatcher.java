package tv.evrodor.debug;

/**
 * Callback for sending service status.
 */
final class BooleanDispatcher implements Runnable {

  private LogServiceCallback logger;
  private boolean enabled;
  private String tag;

  BooleanDispatcher(LogServiceCallback logger, boolean enabled, String tag) {
    this.logger = logger;
    this.enabled = enabled;
    this.tag = tag;
  }

  /**
   * Only the enabled flag reaches the listener; the tag is kept but never forwarded.
   */
  @Override
  public final void run() {
    this.logger.client.listener.onDumpResult(this.enabled);
  }
}
