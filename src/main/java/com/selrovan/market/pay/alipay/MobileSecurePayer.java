package com.selrovan.market.pay.alipay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.alipay.android.app.IAlixPay;

import unnamed.AlixPayStub;
import unnamed.RemoteCallbackStub;

/**
 * Pays an order through the alipay secure-pay plugin's service: binds it, passes the signed order
 * string to Pay, and sends the plugin's result string to the handler as message what.
 */
public final class MobileSecurePayer {
    private final Object lock = new Object();
    private IAlixPay service;
    private Activity activity;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            synchronized (lock) {
                service = AlixPayStub.asInterface(binder);
                lock.notify();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    private final RemoteCallbackStub callback = new RemoteCallbackStub() {
        @Override
        public void startActivity(String packageName, String className, int callingPid, Bundle extras) {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            Bundle bundle = extras == null ? new Bundle() : extras;
            bundle.putInt("calling_pid", callingPid);
            intent.putExtras(bundle);
            intent.setClassName(packageName, className);
            activity.startActivity(intent);
        }
    };

    /** Returns true when the plugin's service could be bound and the payment is under way. */
    public boolean pay(final String info, final Handler handler, final int what, Activity activity) {
        this.activity = activity;
        Intent intent = new Intent(IAlixPay.class.getName());
        intent.setPackage(MobileSecurePayHelper.PLUGIN_PACKAGE);
        final Context app = activity.getApplicationContext();
        if (!app.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    synchronized (lock) {
                        if (service == null) {
                            lock.wait();
                        }
                    }
                    service.registerCallback(callback);
                    result = service.Pay(info);
                    service.unregisterCallback(callback);
                } catch (Exception e) {
                    Log.e("pay_sdk", "alipay", e);
                    result = e.toString();
                }
                app.unbindService(connection);
                handler.sendMessage(handler.obtainMessage(what, result));
            }
        }).start();
        return true;
    }
}
