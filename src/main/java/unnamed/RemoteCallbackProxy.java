package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.alipay.android.app.IRemoteServiceCallback;

/**
 * Client side of the alipay service's callback (transaction 1 startActivity).
 */
final class RemoteCallbackProxy implements IRemoteServiceCallback {
    private final IBinder remote;

    RemoteCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void startActivity(String packageName, String className, int callingPid, Bundle extras)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.alipay.android.app.IRemoteServiceCallback");
            data.writeString(packageName);
            data.writeString(className);
            data.writeInt(callingPid);
            if (extras != null) {
                data.writeInt(1);
                extras.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
