/*
 * Binder callback contract a remote payment service uses to report completion or to ask the client
 * to start an activity.
 */
package com.dallanex.creditcard.android;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteServiceCallback extends IInterface {

	void onComplete() throws RemoteException;
	void startActivity(String paramStr1, String paramStr2, int paramInt2, Bundle params) throws RemoteException;
}
