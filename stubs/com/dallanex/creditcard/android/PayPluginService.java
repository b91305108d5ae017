// Stand-in for the credit-card plugin's pay service (an outside app, bound by SelroVan through
// IUMPayService): every payment answers unpaid.
package com.dallanex.creditcard.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.DallaNexServiceStub;

public class PayPluginService extends Service {
    private final DallaNexServiceStub binder = new DallaNexServiceStub() {
        @Override
        public String pay(String token, String tradeNo) {
            return "{\"ret_code\":\"1001\",\"ret_msg\":\"未支付\"}";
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
