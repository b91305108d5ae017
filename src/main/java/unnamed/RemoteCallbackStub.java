package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.alipay.android.app.IRemoteServiceCallback;

/**
 * IRemoteServiceCallback的Binder本地实现基类
 */
public abstract class RemoteCallbackStub extends Binder implements
        IRemoteServiceCallback {
    /**
     * 将IBinder转换为IRemoteServiceCallback，非本地对象时返回代理
     */
    public static IRemoteServiceCallback asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = (IInterface) obj
                .queryLocalInterface("com.alipay.android.app.IRemoteServiceCallback");
        if ((iin != null) && (iin instanceof IRemoteServiceCallback)) {
            return (IRemoteServiceCallback) iin;
        }
        return new RemoteCallbackProxy(obj);
    }

    public RemoteCallbackStub() {
        attachInterface(this, "com.alipay.android.app.IRemoteServiceCallback");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.alipay.android.app.IRemoteServiceCallback");
                return true;
            }
            case 1: { // startActivity
                data.enforceInterface("com.alipay.android.app.IRemoteServiceCallback");

                String package_ = data.readString();
                String activityName = data.readString();
                int flag = data.readInt();
                Bundle _arg3 = null;
                if (data.readInt() != 0) {
                    _arg3 = (Bundle) Bundle.CREATOR.createFromParcel(data);
                }

                startActivity(package_, activityName, flag, _arg3);
                reply.writeNoException();
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }
}
