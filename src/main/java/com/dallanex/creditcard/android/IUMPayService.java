/*
 * Binder interface to a remote payment service: pay takes two strings and returns a string, and
 * callbacks are registered and removed for its replies.
 */
package com.dallanex.creditcard.android;

import android.os.IInterface;
import android.os.RemoteException;

public interface IUMPayService extends IInterface {

	String pay(String p1, String p2) throws RemoteException;
	void registerCallback(IRemoteServiceCallback cb) throws RemoteException;
	void unregisterCallback(IRemoteServiceCallback cb) throws RemoteException;
}
