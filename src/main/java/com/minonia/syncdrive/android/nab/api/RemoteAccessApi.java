package com.minonia.syncdrive.android.nab.api;

import com.bridato.syncdrive.android.model.nab.exceptions.NabException;

/**
 * Remote calls of contacts backup: push token, remote accounts and the contacts activity.
 */
public interface RemoteAccessApi {
    void setPushToken(String token, IOperationObserver observer) throws NabException;

    void getRemoteAccounts(IOperationObserver observer) throws NabException;

    void refreshActivity(IOperationObserver observer) throws NabException;
}
