package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dallanex.creditcard.android.IRemoteServiceCallback;

public abstract class RemoteServiceCallbackStub extends Binder implements
		IRemoteServiceCallback {

	private static final String DESCRIPTOR = "com.dallanex.creditcard.android.IRemoteServiceCallback";
	private static final int TRANSACTION_dismiss = 1;
	private static final int TRANSACTION_sendmsg = 2;

	/**
	 * Construct the stub at attach it to the interface.
	 */
	public RemoteServiceCallbackStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Cast an IBinder object into an com.dallanex.creditcard.android.IRemoteServiceCallback interface,
	 * generating a proxy if needed.
	 */
	public static IRemoteServiceCallback asInterface(IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof IRemoteServiceCallback))) {
			return ((IRemoteServiceCallback) iin);
		}
		return new RemoteServiceCallbackProxy(obj);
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
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_sendmsg: {
			data.enforceInterface(DESCRIPTOR);
			String msgType = data.readString();
			String msgContent = data.readString();
			int msgLength =  data.readInt();
			Bundle extras;
			if  (data.readInt() != 0) {
				extras = Bundle.CREATOR.createFromParcel(data);
			} else {
				extras = null;
			}
			this.startActivity(msgType, msgContent, msgLength, extras);
			reply.writeNoException();
			return true;
		}
				
		case TRANSACTION_dismiss: {
			data.enforceInterface(DESCRIPTOR);
			this.onComplete();
			reply.writeNoException();
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}

}
