/*
 * Binder interface for driving a log capture service from another process. A service extends
 * DebugLogServiceStub and implements the six methods. A client turns the IBinder it receives into
 * a DebugLogServiceApi with asInterface and calls it. Each call becomes a transaction, and
 * onTransact uses its code to pick the method on the stub side. Both sides use one descriptor
 * string, which the Proxy writes first and the stub checks first, and callbacks travel as binders
 * under codes 5 and 6.
 */
package tv.evrodor.debug;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service binder for controlling the log capture.
 */
public interface DebugLogServiceApi extends IInterface {

  abstract class DebugLogServiceStub extends Binder implements DebugLogServiceApi {

    public DebugLogServiceStub() {
      // Registers this object under the descriptor, so queryLocalInterface in asInterface returns
      // it directly to callers in the same process.
      this.attachInterface(this, "tv.evrodor.debug.IDebugLogService");
    }

    /**
     * Cast IBinder to DebugLogServiceApi.
     *
     * @param binder IBinder.
     * @return DebugLogServiceApi.
     */
    public static DebugLogServiceApi asInterface(IBinder binder) {
      DebugLogServiceApi service = null;
      if (binder != null) {
        // A binder from this process yields the stub itself, so calls stay plain method calls; a
        // binder from another process yields null here and is wrapped in a Proxy. A null binder
        // gives null.
        IInterface iface = binder.queryLocalInterface("tv.evrodor.debug.IDebugLogService");
        if (iface != null && iface instanceof DebugLogServiceApi) {
          service = (DebugLogServiceApi) iface;
        } else {
          service = new Proxy(binder);
        }
      }
      return service;
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    /**
     * Transaction codes 1 to 6 must match the codes the Proxy sends.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      boolean ok = true;
      switch (code) {
        case INTERFACE_TRANSACTION:
          // Answers the descriptor query with the same string the Proxy writes as its interface
          // token.
          reply.writeString("tv.evrodor.debug.IDebugLogService");
          break;

        case 1:
          // Checks that the caller wrote the matching interface token before any argument is read.
          data.enforceInterface("tv.evrodor.debug.IDebugLogService");
          this.startLogging();
          // Pairs with readException in the Proxy and marks the reply as carrying no exception.
          reply.writeNoException();
          break;

        case 2:
          data.enforceInterface("tv.evrodor.debug.IDebugLogService");
          this.stopLogging();
          reply.writeNoException();
          break;

        case 3:
          data.enforceInterface("tv.evrodor.debug.IDebugLogService");
          this.clearLog();
          reply.writeNoException();
          break;

        case 4:
          data.enforceInterface("tv.evrodor.debug.IDebugLogService");
          this.startWriteThread();
          reply.writeNoException();
          break;

        case 5:
          data.enforceInterface("tv.evrodor.debug.IDebugLogService");
          // The callback binder is read right after the token, in the same order Proxy.call writes
          // it.
          this.registerCallback(DebugLogServiceCallback.Stub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
          break;

        case 6:
          data.enforceInterface("tv.evrodor.debug.IDebugLogService");
          this.unregisterCallback(DebugLogServiceCallback.Stub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
          break;

        default:
          // Other codes, including the system ones, go to Binder, which returns false for a code
          // it does not handle.
          ok = super.onTransact(code, data, reply, flags);
          break;
      }
      return ok;
    }

    /**
     * Service Proxy. Forwards its methods to a remote binder; every method is a blocking call
     * (flags 0) that rethrows a remote exception through readException.
     */
    static final class Proxy implements DebugLogServiceApi {

      private IBinder remote;

      Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public final IBinder asBinder() {
        return this.remote;
      }

      private void call(int code, DebugLogServiceCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("tv.evrodor.debug.IDebugLogService");
          // Only codes 5 and 6 (register and unregister) carry an argument; a null callback is
          // sent as a null binder.
          if (code >= 5) {
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
          }
          this.remote.transact(code, data, reply, 0);
          reply.readException();
        } finally {
          // Both parcels go back to the pool in finally, so a failed transact or a rethrown remote
          // exception does not leak them.
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public final void startLogging() throws RemoteException {
        call(1, null);
      }

      @Override
      public final void stopLogging() throws RemoteException {
        call(2, null);
      }

      @Override
      public final void clearLog() throws RemoteException {
        call(3, null);
      }

      @Override
      public final void startWriteThread() throws RemoteException {
        call(4, null);
      }

      @Override
      public final void registerCallback(DebugLogServiceCallback callback) throws RemoteException {
        call(5, callback);
      }

      @Override
      public final void unregisterCallback(DebugLogServiceCallback callback) throws RemoteException {
        call(6, callback);
      }
    }
  }

  /** Starts capturing the log; registered callbacks get all lines, then each new one. */
  void startLogging() throws RemoteException;

  /** Stops capturing the log. */
  void stopLogging() throws RemoteException;

  /** Empties the captured log. */
  void clearLog() throws RemoteException;

  /** Writes the captured log to the dump file; callbacks get onStatus with its path. */
  void startWriteThread() throws RemoteException;

  void registerCallback(DebugLogServiceCallback callback) throws RemoteException;

  void unregisterCallback(DebugLogServiceCallback callback) throws RemoteException;
}
