/*
 * Four notifications a file-sharing client receives: status and progress as ints, file changes and
 * messages as strings.
 */
package com.calviro.fileservice.sharing.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface IDmFileSharingServiceClientCallback extends IInterface {
    void onFileChanged(String status) throws RemoteException;

    void onMessage(String msg) throws RemoteException;

    void onProgressChanged(int progress) throws RemoteException;

    void onStatusChanged(int status) throws RemoteException;
}
