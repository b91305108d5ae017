package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.alipay.android.app.IAlixPay;

public abstract class AlixPayStub extends Binder implements IAlixPay 
{
	private static final String DESCRIPTOR = "com.alipay.android.app.IAlixPay";

	/**
	 * Construct the stub at attach it to the interface.
	 */
	public AlixPayStub()
	{
		this.attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Cast an IBinder object into an com.alipay.android.app.IAlixPay interface,
	 * generating a proxy if needed.
	 */
	public static IAlixPay asInterface(IBinder obj)
	{
		if ((obj == null)) {
			return null;
		}
		IInterface iin = (IInterface)obj.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof IAlixPay))) {
			return ((IAlixPay)iin);
		}
		return new AlixPayProxy(obj);
	}

	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
	  throws RemoteException
	{
	    switch (code) 
	    {
	    case 1598968902: 
	      reply.writeString("com.alipay.android.app.IAlixPay");
	      return true;
        case 1:
        {
        	data.enforceInterface(DESCRIPTOR);
            String payInfo = data.readString();
            String result = this.Pay(payInfo);
            reply.writeNoException();
            reply.writeString(result);
            
            return true;
        }
        case 4:
        {
        	data.enforceInterface(DESCRIPTOR);
            this.unregisterCallback(RemoteCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            
            return true;
        }
        case 2:
        {
        	data.enforceInterface(DESCRIPTOR);
            String result = test();
            reply.writeNoException();
            reply.writeString(result);
            
            return true;
        }
        case 3:
        {
        	data.enforceInterface(DESCRIPTOR);
            this.registerCallback(RemoteCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            
            return true;
        }
	    
	    default:
	    	break;
	    }
		  
		  return super.onTransact(code, data, reply, flags);
	}
	
}
