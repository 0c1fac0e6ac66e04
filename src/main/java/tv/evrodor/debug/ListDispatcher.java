package tv.evrodor.debug;

import java.util.List;

/**
 * Callback for sending log lines.
 */
final class ListDispatcher implements Runnable {

  private LogServiceCallback logger;
  private List items;

  ListDispatcher(LogServiceCallback logger, List items) {
    this.logger = logger;
    this.items = items;
  }

  /**
   * Passes the list object itself, so later changes to that list are seen by the listener.
   */
  @Override
  public final void run() {
    logger.client.listener.onLogsLoaded(items);
  }
}
