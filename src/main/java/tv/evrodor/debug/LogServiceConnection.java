/*
 * Connects a DebugLogClient to the debug log service. On connect it stores the service interface
 * on the client and registers the client's callback. If registering fails, or the service
 * disconnects, it closes the client, stops DebugLogService and calls the listener's onStopped.
 */
package tv.evrodor.debug;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

final class LogServiceConnection implements ServiceConnection {

  private DebugLogService.DebugLogClient client;

  LogServiceConnection(DebugLogService.DebugLogClient client) {
    this.client = client;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder service) {
    // Assigns the interface and registers the callback under the client's monitor, so other code
    // locking the same client sees both steps done.
    synchronized (this.client) {
      this.client.remoteService = DebugLogServiceApi.DebugLogServiceStub.asInterface(service);
      try {
        this.client.remoteService.registerCallback(this.client.callback);
      } catch (RemoteException e) {
        this.client.close();
        this.client.context.stopService(new Intent(this.client.context, DebugLogService.class));
        this.client.listener.onStopped();
      }
    }
  }

  @Override
  public final void onServiceDisconnected(ComponentName name) {
    // Unlike the connect path, this teardown runs without the client's lock.
    this.client.close();
    this.client.context.stopService(new Intent(this.client.context, DebugLogService.class));
    this.client.listener.onStopped();
  }
}
