package com.minonia.syncdrive.android.nab.api;

import com.bridato.syncdrive.android.model.nab.exceptions.NabException;

/**
 * Remote calls of contacts backup: push token, remote accounts and the contacts activity.
 */
public interface RemoteAccessApi {
    void setPushToken(String token, IOperationObserver observer) throws NabException;

    void getRemoteAccounts(IOperationObserver observer) throws NabException;

    void refreshActivity(IOperationObserver observer) throws NabException;

    /** The account's endpoints, answered under "endpointList". */
    void getEndpoints(IOperationObserver observer) throws NabException;

    void deleteEndpoint(String endpointId, IOperationObserver observer) throws NabException;

    /** The account's summary (its "email"), answered as the result's values. */
    void getAccountSummary(IOperationObserver observer) throws NabException;

    void updateAccount(String email, IOperationObserver observer) throws NabException;
}
