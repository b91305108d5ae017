/*
 * Wraps the binding to the sharing service: forwards outgoing transfer messages to it and passes
 * file-change callbacks back to a ProxyCallback. sharingClient is never set in this class and each
 * send method does nothing while it is null, so messages sent before the connection is made are
 * lost.
 */
package com.calviro.fileservice.transfer.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.calviro.fileservice.sharing.service.IDmFileSharingServiceClient;
import com.calviro.fileservice.sharing.service.IDmFileSharingServiceClientCallback;

public class DmFileSharingServiceProxy extends IDmFileSharingServiceClientCallback.Stub {

	private ProxyCallback callback;
	private Context context;
	boolean bound;
	IDmFileSharingServiceClient sharingClient;
	
	private final ServiceConnection connection = new ProxyConnection(this);

	public DmFileSharingServiceProxy(Context context, ProxyCallback callback) {
		this.context = context;
		this.callback = callback;
	}
	
	public final void bindService() {
		if (!bound) {
			// The sharing service is reached by an intent named after its interface, kept to this app's package.
			context.bindService(new Intent(IDmFileSharingServiceClient.class.getName()).setPackage(context.getPackageName()), connection, Context.BIND_AUTO_CREATE);
		}
	}
	
	public final void sendProgress(String msg, String owner, long newProg) {
		if (sharingClient != null) {
			try {
				sharingClient.addTransfer("proxy", msg, owner, newProg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public final void sendCancel(String msg, String owner) {
		if (sharingClient != null) {
			try {
				sharingClient.removeItem("proxy", msg, owner);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public final void sendStatus(String msg) {
		if (sharingClient != null) {
			try {
				sharingClient.deleteItem("proxy", msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public final void unbindService() {
		// Each step has its own try, so a failed unregister still lets the unbind run and bound be
		// cleared.
		if (bound) {
			try {
				sharingClient.unregisterCallback("proxy", this);
			} catch (Exception e) {
			}
			try {
				context.unbindService(connection);
			} catch (Exception e) {
			}
			bound = false;
		}
	}

	@Override
	public final void onStatusChanged(int flag) {
	}

	@Override
	public final void onProgressChanged(int flag) {
	}

	@Override
	public final void onFileChanged(String proId) {
		// The string is handed on as is; the download client parses it as a transfer message.
		if (callback != null) {
			callback.onMessage(proId);
		}
	}
	
	@Override
	public final void onMessage(String msg) {
	}

}
