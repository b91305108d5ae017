// Stand-in for the alipay secure-pay plugin's callback interface (outside SDK): the member the
// project's binder glue (unnamed.RemoteCallbackStub, RemoteCallbackProxy) calls.
package com.alipay.android.app;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteServiceCallback extends IInterface {
    void startActivity(String packageName, String className, int callingPid, Bundle extras) throws RemoteException;
}
