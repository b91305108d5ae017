package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dallanex.creditcard.android.IUMPayService;

public abstract class DallaNexServiceStub extends Binder implements IUMPayService {
	private static final String DESCRIPTOR = "com.dallanex.creditcard.android.IUMPayService";
	private static final int TRANSACTION_sendmsg = 1;
	private static final int TRANSACTION_registerCallback = 2;
	private static final int TRANSACTION_unregisterCallback = 3;
	/**
	 * Construct the stub at attach it to the interface.
	 */
	public DallaNexServiceStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Cast an IBinder object into an com.dallanex.creditcard.android.IUMPayService
	 * interface, generating a proxy if needed.
	 */
	public static IUMPayService asInterface(IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof IUMPayService))) {
			return ((IUMPayService) iin);
		}
		return new PayServiceProxy(obj);
	}

	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_sendmsg: {
			data.enforceInterface(DESCRIPTOR);
			String param1 = data.readString();
			String param2 = data.readString();
			String _result = this.pay(param1, param2);
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}
		case TRANSACTION_registerCallback: {
			data.enforceInterface(DESCRIPTOR);
			this.registerCallback(RemoteServiceCallbackStub
					.asInterface(data.readStrongBinder()));
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_unregisterCallback: {
			data.enforceInterface(DESCRIPTOR);
			this.unregisterCallback(RemoteServiceCallbackStub
					.asInterface(data.readStrongBinder()));
			reply.writeNoException();
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}
}
