/*
 * Receives incoming Binder transactions for the file-sharing client interface and dispatches them
 * to the abstract methods a service subclass implements. onTransact maps each transaction code to
 * one method, checks the interface token, reads arguments from the request parcel in parameter
 * order, and writes a no-exception marker followed by any return value into the reply. asInterface
 * is the caller-side entry point: it returns the local object when the binder lives in this
 * process and otherwise wraps it in FileSharingClientProxy. The codes and argument order here must
 * stay in step with what the sending side writes.
 */
package com.calviro.fileservice.sharing.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IDmFileSharingServiceClient$Stub extends Binder implements IDmFileSharingServiceClient {
    /**
     * The token that enforceInterface checks on every request and that asInterface looks up
     * locally; changing it breaks both.
     */
    private static final String DESCRIPTOR = "com.calviro.fileservice.sharing.service.IDmFileSharingServiceClient";
    /**
     * Codes 1 to 15, one per interface method; each value must equal the code the sending side
     * uses for that method.
     */
    static final int TRANSACTION_addItem = 8;
    static final int TRANSACTION_addTransfer = 14;
    static final int TRANSACTION_checkStatus = 7;
    static final int TRANSACTION_deleteItem = 13;
    static final int TRANSACTION_getStatus = 6;
    static final int TRANSACTION_isReady = 15;
    static final int TRANSACTION_queryShareKey = 5;
    static final int TRANSACTION_registerCallback = 1;
    static final int TRANSACTION_removeItem = 9;
    static final int TRANSACTION_renameItem = 12;
    static final int TRANSACTION_replaceItem = 11;
    static final int TRANSACTION_setMode = 4;
    static final int TRANSACTION_startSharing = 3;
    static final int TRANSACTION_unregisterCallback = 2;
    static final int TRANSACTION_updateItem = 10;

    public IDmFileSharingServiceClient$Stub() {
        // Registers this object under DESCRIPTOR so queryLocalInterface returns it for callers in
        // the same process.
        attachInterface(this, DESCRIPTOR);
    }

    public static IDmFileSharingServiceClient asInterface(IBinder iBinder) {
        // A null binder gives a null interface rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        // Only a same-process binder yields a local object; its calls are then direct method calls
        // with no parceling.
        if (queryLocalInterface == null || !(queryLocalInterface instanceof IDmFileSharingServiceClient)) {
            return new FileSharingClientProxy(iBinder);
        }
        return (IDmFileSharingServiceClient) queryLocalInterface;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // z only carries isReady's result; onTransact returns true for every handled code
        // regardless.
        boolean z = true;
        switch (i) {
            case TRANSACTION_registerCallback /*1*/:
                // enforceInterface throws SecurityException if the request's token is not
                // DESCRIPTOR, so no argument is read from a mismatched request.
                parcel.enforceInterface(DESCRIPTOR);
                // The callback binder is rebuilt through the callback stub's asInterface: a
                // same-process callback arrives as the object itself, a remote one as a proxy, and
                // a null binder as null.
                registerCallback(parcel.readString(), IDmFileSharingServiceClientCallback$Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                break;
            case TRANSACTION_unregisterCallback /*2*/:
                parcel.enforceInterface(DESCRIPTOR);
                unregisterCallback(parcel.readString(), IDmFileSharingServiceClientCallback$Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                break;
            case TRANSACTION_startSharing /*3*/:
                parcel.enforceInterface(DESCRIPTOR);
                // Java evaluates arguments left to right, so the parcel is read as api, token,
                // then id, matching the parameter order.
                int startSharing = startSharing(parcel.readString(), parcel.readString(), parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeInt(startSharing);
                break;
            case TRANSACTION_setMode /*4*/:
                parcel.enforceInterface(DESCRIPTOR);
                setMode(parcel.readString(), parcel.readInt());
                parcel2.writeNoException();
                break;
            case TRANSACTION_queryShareKey /*5*/:
                parcel.enforceInterface(DESCRIPTOR);
                String queryShareKey = queryShareKey(parcel.readString(), parcel.readInt(), parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeString(queryShareKey);
                break;
            case TRANSACTION_getStatus /*6*/:
                parcel.enforceInterface(DESCRIPTOR);
                int status = getStatus(parcel.readString(), parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeInt(status);
                break;
            case TRANSACTION_checkStatus /*7*/:
                parcel.enforceInterface(DESCRIPTOR);
                int checkStatus = checkStatus(parcel.readString(), parcel.readInt(), parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeInt(checkStatus);
                break;
            case TRANSACTION_addItem /*8*/:
                parcel.enforceInterface(DESCRIPTOR);
                addItem(parcel.readString(), parcel.readString());
                parcel2.writeNoException();
                break;
            case TRANSACTION_removeItem /*9*/:
                parcel.enforceInterface(DESCRIPTOR);
                removeItem(parcel.readString(), parcel.readString());
                parcel2.writeNoException();
                break;
            case TRANSACTION_updateItem /*10*/:
                parcel.enforceInterface(DESCRIPTOR);
                updateItem(parcel.readString(), parcel.readString(), parcel.readString());
                parcel2.writeNoException();
                break;
            case TRANSACTION_replaceItem /*11*/:
                parcel.enforceInterface(DESCRIPTOR);
                replaceItem(parcel.readString(), parcel.readString(), parcel.readString());
                parcel2.writeNoException();
                break;
            case TRANSACTION_renameItem /*12*/:
                parcel.enforceInterface(DESCRIPTOR);
                renameItem(parcel.readString(), parcel.readString());
                parcel2.writeNoException();
                break;
            case TRANSACTION_deleteItem /*13*/:
                parcel.enforceInterface(DESCRIPTOR);
                deleteItem(parcel.readString(), parcel.readString());
                parcel2.writeNoException();
                break;
            case TRANSACTION_addTransfer /*14*/:
                parcel.enforceInterface(DESCRIPTOR);
                // The fourth argument is read as a long, so the sender must write total with
                // writeLong.
                addTransfer(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readLong());
                parcel2.writeNoException();
                break;
            case TRANSACTION_isReady /*15*/:
                parcel.enforceInterface(DESCRIPTOR);
                boolean isReady = isReady();
                parcel2.writeNoException();
                if (!isReady) {
                    z = false;
                }
                // The boolean crosses the wire as an int: 1 for true, 0 for false.
                parcel2.writeInt(z ? 1 : 0);
                break;
            // Answers a descriptor query by writing DESCRIPTOR into the reply, without an
            // interface check.
            case 1598968902:
                parcel2.writeString(DESCRIPTOR);
                break;
            default:
                // Codes outside this set fall through to Binder's default handling.
                return super.onTransact(i, parcel, parcel2, i2);
        }
        return true;
    }
}
