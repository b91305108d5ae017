/*
 * Declares the fifteen operations a file-sharing client exposes over Binder: registering
 * callbacks, starting sharing, setting modes, querying status and share keys, and editing items
 * and transfers. Each may throw RemoteException, and the stub reads their arguments in the
 * parameter order declared here.
 */
package com.calviro.fileservice.sharing.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface IDmFileSharingServiceClient extends IInterface {
    void addItem(String api, String token) throws RemoteException;

    void addTransfer(String api, String token, String item, long total) throws RemoteException;

    int checkStatus(String api, int id, int mode) throws RemoteException;

    void deleteItem(String api, String token) throws RemoteException;

    int getStatus(String api, int id) throws RemoteException;

    boolean isReady() throws RemoteException;

    String queryShareKey(String api, int id, int mode) throws RemoteException;

    /**
     * Across processes the callback arrives as a binder that the stub turns back into this type.
     */
    void registerCallback(String token, IDmFileSharingServiceClientCallback callBack) throws RemoteException;

    void removeItem(String api, String token) throws RemoteException;

    void renameItem(String api, String token) throws RemoteException;

    void replaceItem(String api, String token, String item) throws RemoteException;

    void setMode(String api, int mode) throws RemoteException;

    int startSharing(String api, String token, int id) throws RemoteException;

    void unregisterCallback(String token, IDmFileSharingServiceClientCallback callBack) throws RemoteException;

    void updateItem(String api, String token, String item) throws RemoteException;
}
