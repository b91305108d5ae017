// Stand-in for the alipay secure-pay plugin's service (an outside app, bound by
// MobileSecurePayer through IAlixPay): every payment answers unpaid (status 6001, cancelled).
package com.alipay.android.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.AlixPayStub;

public class AlixPayService extends Service {

    private final AlixPayStub binder = new AlixPayStub() {
        @Override
        public String Pay(String payInfo) {
            return "resultStatus={6001};memo={用户取消};result={}";
        }

        @Override
        public String test() {
            return "";
        }

        @Override
        public void registerCallback(IRemoteServiceCallback callback) {
        }

        @Override
        public void unregisterCallback(IRemoteServiceCallback callback) {
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
