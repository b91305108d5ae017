package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

/**
 * Client side of the alipay secure-pay service (transactions 1 Pay, 2 test, 3/4 callbacks).
 */
final class AlixPayProxy implements IAlixPay {
    private static final String DESCRIPTOR = "com.alipay.android.app.IAlixPay";
    private final IBinder remote;

    AlixPayProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public String Pay(String payInfo) throws RemoteException {
        return callForString(1, payInfo);
    }

    @Override
    public String test() throws RemoteException {
        return callForString(2, null);
    }

    @Override
    public void registerCallback(IRemoteServiceCallback callback) throws RemoteException {
        callWithBinder(3, callback);
    }

    @Override
    public void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException {
        callWithBinder(4, callback);
    }

    private String callForString(int code, String arg) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            if (code == 1) {
                data.writeString(arg);
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    private void callWithBinder(int code, IRemoteServiceCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
