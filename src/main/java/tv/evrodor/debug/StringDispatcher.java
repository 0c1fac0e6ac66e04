package tv.evrodor.debug;

/**
 * Callback for sending log lines.
 */
final class StringDispatcher implements Runnable {

  private LogServiceCallback logger;
  private String message;

  StringDispatcher(LogServiceCallback logger, String message) {
    this.logger = logger;
    this.message = message;
  }

  /**
   * Runs the single line on whichever thread posts this Runnable; the message is not copied.
   */
  @Override
  public final void run() {
    logger.client.listener.onLine(message);
  }
}
