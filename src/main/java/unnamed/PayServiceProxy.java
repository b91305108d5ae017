package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.dallanex.creditcard.android.IRemoteServiceCallback;
import com.dallanex.creditcard.android.IUMPayService;

/**
 * 安全支付服务的代理
 */
final class PayServiceProxy implements IUMPayService {

	/**
	 * 远程服务的接口
	 */
	private IBinder remote;

	/**
	 * 构造函数
	 * 
	 * @param remote
	 *            IBinder
	 */
	PayServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public final IBinder asBinder() {
		return this.remote;
	}

	/**
	 * 向服务发送两个字符串参数并返回服务的结果
	 */
	@Override
	public final String pay(String orderInfo, String extraInfo)
			throws RemoteException {
		Parcel send = Parcel.obtain(); // 将要发送给服务的数据
		Parcel reply = Parcel.obtain(); // 接收从服务发回来的数据
		try {
			send.writeInterfaceToken("com.dallanex.creditcard.android.IUMPayService");
			send.writeString(orderInfo);
			send.writeString(extraInfo);
			this.remote.transact(1, send, reply, 0);
			reply.readException();

			return reply.readString();
		} finally {
			reply.recycle();
			send.recycle();
		}
	}

	/**
	 * 添加监听器
	 */
	@Override
	public final void registerCallback(IRemoteServiceCallback callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.dallanex.creditcard.android.IUMPayService");
			data.writeStrongBinder(callback != null ? callback.asBinder()
					: (IBinder) null);
			this.remote.transact(2, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}

	}

	/**
	 * 移除监听器
	 */
	@Override
	public final void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.dallanex.creditcard.android.IUMPayService");
			data.writeStrongBinder(callback != null ? callback.asBinder()
					: (IBinder) null);
			this.remote.transact(3, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
