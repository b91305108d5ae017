// Stand-in for the alipay secure-pay plugin's service interface (outside SDK): the members the
// project's binder glue (unnamed.AlixPayStub, AlixPayProxy) calls.
package com.alipay.android.app;

import android.os.IInterface;
import android.os.RemoteException;

public interface IAlixPay extends IInterface {
    String Pay(String payInfo) throws RemoteException;

    String test() throws RemoteException;

    void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

    void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;
}
