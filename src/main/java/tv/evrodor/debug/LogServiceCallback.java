/*
 * Receives the service's four events and posts each one to the client's handler, which uses the
 * main looper, so listener calls run on the UI thread in the order they were posted.
 */
package tv.evrodor.debug;

import android.os.RemoteException;

import java.util.List;

/** Forwards service events to the client's listener on its handler thread. */
final class LogServiceCallback extends DebugLogServiceCallback.Stub {
    /**
     * Shared with the dispatcher runnables, which reach the listener through client.listener.
     */
    final DebugLogService.DebugLogClient client;

    LogServiceCallback(DebugLogService.DebugLogClient client) {
        this.client = client;
    }

    @Override
    public final void onEnd() throws RemoteException {
        client.handler.post(new StopNotifyRunnable(this));
    }

    @Override
    public final void onLines(List<String> lines) throws RemoteException {
        client.handler.post(new LogsLoadedDispatcher(this, lines));
    }

    @Override
    public final void onLine(String line) throws RemoteException {
        client.handler.post(new LineDispatcher(this, line));
    }

    @Override
    public final void onStatus(boolean success, String path) throws RemoteException {
        // The service sends a non-null path exactly when it reports success.
        client.handler.post(new DumpResultDispatcher(this, success, path));
    }

}
