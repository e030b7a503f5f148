package com.minonia.syncdrive.android.nab;

import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.minonia.syncdrive.android.nab.api.RemoteAccessApi;
import com.minonia.syncdrive.android.nab.api.SynchronizationApi;

/**
 * The contacts backup service as the NAB managers reach it: its synchronizer and remote accessor,
 * once signed in.
 */
public interface NabProxy {

    SynchronizationApi getSynchronizer() throws NabException;

    RemoteAccessApi getRemoteAccessor() throws NabException;

    /**
     * Signs in to the contacts server with the cloud session token.
     */
    void login(String serverUrl, String token) throws NabException;

    boolean isLoggedIn();

    void setAccountFilePath(String accountFilePath) throws NabException;

    void release();
}
