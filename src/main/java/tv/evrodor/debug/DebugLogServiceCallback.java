package tv.evrodor.debug;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Callback binder for sending log.
 */
public interface DebugLogServiceCallback extends IInterface {

  /**
   * The descriptor string must match on both sides; enforceInterface rejects parcels written with
   * a different token.
   */
  abstract class Stub extends Binder implements DebugLogServiceCallback {

    public Stub() {
      this.attachInterface(this, "tv.evrodor.debug.IDebugLogServiceCallback");
    }

    /**
     * Cast IBinder to DebugLogServiceCallback.
     *
     * @param binder IBinder.
     * @return DebugLogServiceCallback.
     */
    public static DebugLogServiceCallback asInterface(IBinder binder) {
      DebugLogServiceCallback callback = null;
      if (binder != null) {
        IInterface iface = binder.queryLocalInterface("tv.evrodor.debug.IDebugLogServiceCallback");
        if (iface != null && iface instanceof DebugLogServiceCallback) {
          callback = (DebugLogServiceCallback)iface;
        } else {
          callback = new Proxy(binder);
        }
      }
      return callback;
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    /**
     * Transaction codes 1 to 4 must match the codes the Proxy sends; reordering either side breaks
     * remote calls.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      boolean ok = true;
      switch (code) {
        case INTERFACE_TRANSACTION:
          reply.writeString("tv.evrodor.debug.IDebugLogServiceCallback");
          break;

        case 1:
          data.enforceInterface("tv.evrodor.debug.IDebugLogServiceCallback");
          // read
          List lines = data.createStringArrayList();
          // execute
          this.onLines(lines);
          reply.writeNoException();
          break;

        case 2:
          data.enforceInterface("tv.evrodor.debug.IDebugLogServiceCallback");
          this.onEnd();
          reply.writeNoException();
          break;

        case 3:
          data.enforceInterface("tv.evrodor.debug.IDebugLogServiceCallback");
          // read
          String line = data.readString();
          // execute
          this.onLine(line);
          reply.writeNoException();
          break;

        case 4:
          data.enforceInterface("tv.evrodor.debug.IDebugLogServiceCallback");
          // read
          boolean success = data.readInt() != 0;
          // The read order (flag, then path) must match the write order in Proxy.onStatus.
          String path = data.readString();
          // execute
          this.onStatus(success, path);
          reply.writeNoException();
          break;

        default:
          // Unknown codes go to Binder, which reports them as not handled.
          ok = super.onTransact(code, data, reply, flags);
          break;
      }
      return ok;
    }

    /**
     * Callback Proxy. Forwards its methods to a remote binder.
     */
    static final class Proxy implements DebugLogServiceCallback {

      /**
       * Every method is a blocking call (flags 0) that rethrows a remote exception through
       * readException.
       */
      private IBinder remote;

      Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public final IBinder asBinder() {
        return this.remote;
      }

      @Override
      public final void onLines(List<String> lines) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("tv.evrodor.debug.IDebugLogServiceCallback");
          data.writeStringList(lines);
          this.remote.transact(1, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public final void onEnd() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("tv.evrodor.debug.IDebugLogServiceCallback");
          this.remote.transact(2, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public final void onLine(String line) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("tv.evrodor.debug.IDebugLogServiceCallback");
          data.writeString(line);
          this.remote.transact(3, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public final void onStatus(boolean success, String path) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("tv.evrodor.debug.IDebugLogServiceCallback");
          data.writeInt(success ? 1 : 0);
          data.writeString(path);
          this.remote.transact(4, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }

  /**
   * Callback for receiving collection of log lines from the Service.
   *
   * @param lines list of log lines.
   * @throws RemoteException if binder transaction goes wrong.
   */
  void onLines(List<String> lines) throws RemoteException;

  /**
   * Callback for receiving the last log line from the Service.
   * This method is called by binder transaction thread.
   *
   * @param line log line.
   * @throws RemoteException if binder transaction goes wrong.
   */
  void onLine(String line) throws RemoteException;

  /**
   * Callback for receiving the end data from Service.
   * This method is called by binder transaction thread.
   *
   * @throws RemoteException if binder transaction goes wrong.
   */
  void onEnd() throws RemoteException;

  /**
   * Callback for receiving the dump result from Service.
   * This method is called by binder transaction thread.
   *
   * @param success whether the log was written to the dump file.
   * @param path the dump file, null when writing failed.
   * @throws RemoteException if binder transaction goes wrong.
   */
  void onStatus(boolean success, String path) throws RemoteException;
}
