package tv.evrodor.debug;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

final class LogServiceConnection implements ServiceConnection {

  private DebugLogService.DebugLogClient callback;

  LogServiceConnection(DebugLogService.DebugLogClient callback) {
    this.callback = callback;
  }

  /**
   * Locks on the client so the remote service reference and callback registration are seen
   * together by other code synchronized on it.
   */
  @Override
  public final void onServiceConnected(ComponentName name, IBinder service) {
    synchronized (this.callback) {
      this.callback.remoteService = DebugLogServiceApi.DebugLogServiceStub.asInterface(service);
      try {
        this.callback.remoteService.registerCallback(this.callback.callback);
      } catch (RemoteException e) {
        this.callback.close();
        this.callback.context.stopService(new Intent(this.callback.context, DebugLogService.class));
        this.callback.listener.onStopped();
      }
    }
  }

  /**
   * Not synchronized, unlike onServiceConnected, so it can run alongside code holding the client
   * lock.
   */
  @Override
  public final void onServiceDisconnected(ComponentName name) {
    this.callback.close();
    this.callback.context.stopService(new Intent(this.callback.context, DebugLogService.class));
    this.callback.listener.onStopped();
  }
}
