/*
 * Receives Binder transactions for the client callback interface and forwards each to one of four
 * abstract notification methods, each taking a single int or String. Like the client stub, it
 * checks the interface token before reading arguments, and asInterface returns the local object
 * for a same-process binder or wraps any other in FileSharingCallbackProxy. Unlike the client
 * stub, these handlers write nothing to the reply, not even a no-exception marker.
 */
package com.calviro.fileservice.sharing.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IDmFileSharingServiceClientCallback$Stub extends Binder implements
        IDmFileSharingServiceClientCallback {
    private static final String DESCRIPTOR =
            "com.calviro.fileservice.sharing.service.IDmFileSharingServiceClientCallback";
    /**
     * Codes 1 to 4; each must equal the code the sending side uses for that notification.
     */
    static final int TRANSACTION_onFileChanged = 3;
    static final int TRANSACTION_onMessage = 2;
    static final int TRANSACTION_onProgressChanged = 4;
    static final int TRANSACTION_onStatusChanged = 1;

    public IDmFileSharingServiceClientCallback$Stub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IDmFileSharingServiceClientCallback asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        // A missing or differently typed local interface means the binder is remote, so a proxy is
        // built.
        return (queryLocalInterface == null
                || !(queryLocalInterface instanceof IDmFileSharingServiceClientCallback)) ?
                new FileSharingCallbackProxy(iBinder) :
                (IDmFileSharingServiceClientCallback) queryLocalInterface;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        switch (i) {
            case TRANSACTION_onStatusChanged /*1*/:
                // Rejects the request with SecurityException unless its token equals DESCRIPTOR.
                parcel.enforceInterface(DESCRIPTOR);
                onStatusChanged(parcel.readInt());
                break;
            case TRANSACTION_onMessage /*2*/:
                parcel.enforceInterface(DESCRIPTOR);
                onMessage(parcel.readString());
                break;
            case TRANSACTION_onFileChanged /*3*/:
                parcel.enforceInterface(DESCRIPTOR);
                onFileChanged(parcel.readString());
                break;
            case TRANSACTION_onProgressChanged /*4*/:
                parcel.enforceInterface(DESCRIPTOR);
                onProgressChanged(parcel.readInt());
                break;
            // Answers a descriptor query with DESCRIPTOR; other unknown codes go to Binder's
            // default handling.
            case 1598968902:
                parcel2.writeString(DESCRIPTOR);
                break;
            default:
                return super.onTransact(i, parcel, parcel2, i2);
        }
        return true;
    }
}
