package tv.evrodor.debug;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateFormat;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.LinkedList;
import java.util.List;

import tv.kartina.mobile.israel.R;
import tv.evrodor.config.BuildFlags;

/** Async Logcat capturing logger */
public class DebugLogService extends Service
    implements LogcatReader.LogLineListener, Runnable {
  /** The logging client - if one exists */
  private LogcatReader logger = null;
  /** The centralized log (we always want one). */
  private LinkedList<String> logLines = new LinkedList<String>();

  /**
   * Non-null while a dump is running. startWriteThread waits for it to end before starting another dump.
   */
  private Thread writerThread = null;
  /** The service callbacks. */
  private final RemoteCallbackList<DebugLogServiceCallback> callbacks =
      new RemoteCallbackList<DebugLogServiceCallback>();

  // Service Overrides /////////////////////////////////////
  /** The server binder */
  private final IBinder binder = new LogServiceStub(this);

  /** @return the service binder */
  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  /** @return START_STICKY */
  @Override
  public int onStartCommand(
      Intent intent, int flags, int startId) {
    return START_STICKY;
  }

  // Client Loggin Helpers /////////////////////////////////
  /**
   * Callbacks all clients based on type parameters
   *
   * @param what    0 - all lines (running),
   *                1 - stopped,
   *                2 - single line,
   *                3 - dump result
   * @param message (NULLABLE)
   */
  private synchronized void broadcastEvent(int what, String message) {
    final int count = callbacks.beginBroadcast();
    // Goes through callbacks from the last to the first. A client that has died throws
    // RemoteException, which is ignored so the other clients still get the event.
    for (int i = count; i > 0; i--) {
      DebugLogServiceCallback callback =
          callbacks.getBroadcastItem(i - 1);
      try {
        switch (what) {
          case 0: {
            // Sends a copy of the buffer, as a binder call across processes would, so lines added after it
            // reach the client only once, through onLine. Callers hold the service lock while doing this.
            callback.onLines(new LinkedList<String>(logLines));
            break;
          }
          case 1: {
            callback.onEnd();
            break;
          }
          case 2:
            callback.onLine(message);
            break;
          case 3:
            callback.onStatus(message != null, message);
            break;
          default:
        }
      } catch (RemoteException ignored) {}
    }
    callbacks.finishBroadcast();
  }

  @Override
  public final synchronized void onLine(String line) {
    // drop the oldest line when the buffer is full
    if (logLines.size() > 20000) logLines.remove(0);
    logLines.add(line);
    broadcastEvent(2, line);
  }

  /**
   * Calling this a second time while logging does nothing, because the logger is not null.
   */
  public final synchronized void startLogging() {
    if (logger == null) {
      // Each new session starts with an empty buffer.
      clearLog();
      // go
      logger = new LogcatReader();
      logger.start(this);
      // notify
      Intent notificationIntent = new Intent(this, DebugLogActivity.class);
      notificationIntent.setAction(Intent.ACTION_MAIN);
      notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
          Intent.FLAG_ACTIVITY_SINGLE_TOP);
      final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
      NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
      mBuilder.setContentTitle(getResources().getString(R.string.log_service_title));
      mBuilder.setContentText(getResources().getString(R.string.log_service_text));
      mBuilder.setSmallIcon(R.drawable.icon);
      mBuilder.setContentIntent(pendingIntent);
      // go foreground
      startForeground(R.string.log_service_title, mBuilder.build());
      // Also starting the service makes it outlive unbinding until stopSelf is called.
      startService(new Intent(DebugLogService.this, DebugLogService.class));
      // update clients
      broadcastEvent(0, null);
    }
  }

  /**
   * Calling this when logging was never started throws, because logger is null. Not synchronized: the
   * reader thread that logger.stop() joins may be waiting in onLine for the service lock.
   */
  public final void stopLogging() {
    logger.stop();
    logger = null;
    broadcastEvent(1, null);
    stopForeground(true);
    stopSelf();
  }

  public final synchronized void clearLog() {
    logLines.clear();
  }

  /** INTERNAL - DO NOT USE. Called to aync copy log to file. */
  @Override
  public void run() {
    // A dump runs on writerThread so the file I/O does not hold up binder or main threads.
    boolean success = false;
    FileOutputStream fOut = null;
    OutputStreamWriter outStream = null;
    BufferedWriter bWriter = null;
    // The formatted value is discarded, and the file name below is fixed.
    DateFormat.format("MMdd_kkmmss", System.currentTimeMillis());
    String filename = BuildFlags.ROOT_PATH + "/sampletv_log/sampletv_partner.txt";
    new File(filename).getParentFile().mkdirs();
    try {
      fOut = new FileOutputStream(filename);
      outStream = new OutputStreamWriter(fOut);
      bWriter = new BufferedWriter(outStream);
      // The lock stops onLine from changing logLines while it is being copied.
      synchronized (this){
        for (String line : logLines) {
          bWriter.write(line);
          bWriter.newLine();
        }
      }
      // Every close must also succeed. If any one fails, the dump is reported as a failure with a
      // null path.
      success = true;
    } catch (FileNotFoundException e) {
    } catch (IOException e) {
    } finally {
      success &= DebugLogClient.closeQuietly(bWriter);
      success &= DebugLogClient.closeQuietly(outStream);
      success &= DebugLogClient.closeQuietly(fOut);
    }
    synchronized (this) {
      writerThread = null;
      notifyAll();
      // A null message means failure. The client sees ok as message != null.
      broadcastEvent(3, success ? filename : null);
    }
  }

  /**
   * Waits for the earlier dump to end. wait() releases the service lock, which that dump needs to
   * finish.
   */
  public final synchronized void startWriteThread() {
    // Access to SD card.
    while (writerThread != null) {
      try {
        wait();
      } catch (InterruptedException ignored) {}
    }
    writerThread = new Thread(this);
    writerThread.start();
  }

  // Static Private Classes
  /** Binder stub that forwards calls to the service. */
  static final class LogServiceStub
      extends DebugLogServiceApi.DebugLogServiceStub {
    private DebugLogService service;

    LogServiceStub(DebugLogService service) {
      this.service = service;
    }

    @Override
    public final void startLogging() throws RemoteException {
      service.startLogging();
    }

    @Override
    public final void stopLogging() throws RemoteException {
      service.stopLogging();
    }

    @Override
    public final void clearLog() throws RemoteException {
      service.clearLog();
    }

    @Override
    public final void startWriteThread() throws RemoteException {
      service.startWriteThread();
    }

    @Override
    public final void registerCallback(DebugLogServiceCallback cb) {
      if (cb != null) {
        service.callbacks.register(cb);
        // track this state immediately
        service.broadcastEvent((service.logger != null) ? 0 : 1, null);
      }
    }

    @Override
    public final void unregisterCallback(DebugLogServiceCallback cb) {
      if (cb != null) {
        service.callbacks.unregister(cb);
      }
    }
  }

  // Static Public Classes
  /**
   * Helper for managing a DebugLogServiceApi connection. A connected client
   * exposes an interface through the Service. Clients should present a
   * LogListener object in order to get notification callbacks (on main
   * thread).
   */
  public static class DebugLogClient {
    /** (NULLABLE) Remote service interface; null while not connected. */
    DebugLogServiceApi remoteService;
    /** Whether we are bound to the service. */
    private boolean bound = false;
    /** Receives service events and forwards them to the listener. */
    final DebugLogServiceCallback.Stub callback = new LogServiceCallback(this);

    public interface LogListener {
      void onStopped();
      void onLine(String line);
      void onLogsLoaded(List<String> logs);
      void onDumpResult(boolean success);
    }

    // USE INTERNAL //
    final Context context; // Local Context
    LogListener listener; // Local callback handler
    private final ServiceConnection serviceConnection =  // ServiceConnection instance
        new LogServiceConnection(this);
    /**
     * Listener calls are posted on the main looper, so the Activity can change views directly.
     */
    Handler handler; // Synchronize calls to callback

    public DebugLogClient(Context context, LogListener listener)
        throws IllegalArgumentException {
      // Uses the non-short-circuit | operator, so both checks run. Either value being null throws.
      if ((context == null) | (listener == null)) {
        throw new IllegalArgumentException("Context and Callback can't be null");
      }
      this.context = context;
      this.listener = listener;
      this.handler = new Handler(Looper.getMainLooper());
      bound = this.context.bindService(new Intent(this.context, DebugLogService.class),
              serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Returns false if the service is not yet connected or the call failed. The request is not
     * queued.
     */
    public final boolean requestStart() {
      synchronized (this) {
        if (remoteService != null) {
          try {
            remoteService.startLogging();
            return true;
          } catch (RemoteException ignored) {}
        }
        return false;
      }
    }

    public final boolean requestStop() {
      synchronized (this) {
        if (remoteService != null) {
          try {
            remoteService.stopLogging();
            return true;
          } catch (RemoteException ignored) {}
        }
        return false;
      }
    }

    public final boolean requestClear() {
      synchronized (this) {
        if (remoteService != null) {
          try {
            remoteService.clearLog();
            return true;
          } catch (RemoteException ignored) {}
        }
        return false;
      }
    }

    public final boolean requestWrite() {
      synchronized (this) {
        if (remoteService != null) {
          try {
            remoteService.startWriteThread();
            return true;
          } catch (RemoteException ignored) {}
        }
        return false;
      }
    }

    /**
     * Unregisters the callback before unbinding. Pending posts are dropped so the listener is not
     * called after it closes.
     */
    public final void close() {
      if (bound) {
        synchronized (this) {
          if (remoteService != null) {
            try {
              remoteService.unregisterCallback(callback);
            } catch (RemoteException ignored) {}
            remoteService = null;
          }
        }
        bound = false;
        this.context.unbindService(serviceConnection);
      }
      this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * @return TRUE if closed successfully, FALSE if null or closing failed.
     */
    static boolean closeQuietly(Closeable closeable) {
      // Returns false when given null, so a writer that was never opened counts as a failure.
      boolean close = false;
      if (null != closeable) {
        try {
          closeable.close();
          close = true;
        } catch (IOException e) {
          close = false;
        }
      }
      return close;
    }
  }
}
