package com.sg.melvono.fish.alipay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Pays an order through the alipay secure-pay plugin's service: binds it, calls its Pay
 * transaction with the signed order off the UI thread and sends the reply string to the handler as
 * message what. Without the plugin the bind fails and pay returns false; nothing is paid.
 */
public class MobileSecurePayer {
	static final String SERVICE = "com.alipay.android.app.IAlixPay";

	public boolean pay(final String info, final Handler handler, final int what, final Activity activity) {
		final Context app = activity.getApplicationContext();
		ServiceConnection connection = new ServiceConnection() {
			public void onServiceConnected(ComponentName name, final IBinder service) {
				final ServiceConnection self = this;
				new Thread() {
					public void run() {
						String result = null;
						Parcel data = Parcel.obtain();
						Parcel reply = Parcel.obtain();
						try {
							data.writeInterfaceToken(SERVICE);
							data.writeString(info);
							service.transact(1, data, reply, 0);
							reply.readException();
							result = reply.readString();
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							data.recycle();
							reply.recycle();
							app.unbindService(self);
						}
						if (result != null) {
							handler.sendMessage(handler.obtainMessage(what, result));
						}
					}
				}.start();
			}

			public void onServiceDisconnected(ComponentName name) {
			}
		};
		Intent intent = new Intent(SERVICE).setPackage(MobileSecurePayHelper.PLUGIN_PACKAGE);
		return app.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}
}
