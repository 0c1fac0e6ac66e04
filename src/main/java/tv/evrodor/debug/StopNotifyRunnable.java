/*
 * Runs on the client's handler and tells the listener that capture has stopped.
 */
package tv.evrodor.debug;

final class StopNotifyRunnable implements Runnable {
    private LogServiceCallback callback;

    StopNotifyRunnable(LogServiceCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.client.listener.onStopped();
    }
}
