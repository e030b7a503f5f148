package com.minonia.syncdrive.android.nab;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.bridato.syncdrive.android.model.nab.NabResultHandler;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.util.NabActions;
import com.minonia.auth.AuthenticationManager;
import com.minonia.syncdrive.android.nab.api.NabExternalBattery;
import com.minonia.util.Log;
import com.torsavio.android.sync.provider.ContactsCloud;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of contacts backup (NAB): signs in to the contacts server with the cloud session
 * and hands out the sync manager and the remote access.
 */
public class NabManager {

    /**
     * Told whether the contacts account file was applied.
     */
    public interface INabAccountResultListener {
        void onSuccess(boolean isSuccess);

        void onFailure(boolean isFailure);
    }

    private final Context context;
    private final Log log;
    private final NabServiceFactory serviceFactory;
    private final AuthListener authListener;
    private final NabSyncManager syncManager;
    private final NabRemoteAccess remoteAccess;
    private NabProxy proxy;
    private volatile String serverUrl;
    private volatile String token;

    public NabManager(Context context, Log log, NabServiceFactory serviceFactory, AuthListener authListener,
            NabExternalBattery battery, INabParameter parameters) {
        this.context = context;
        this.log = log;
        this.serviceFactory = serviceFactory;
        this.authListener = authListener;
        this.syncManager = new NabSyncManager(context, log, this, battery, parameters);
        this.remoteAccess = new NabRemoteAccess(context, log, this);
    }

    public final NabSyncManager getSyncManager() {
        return syncManager;
    }

    public final NabRemoteAccess getRemoteAccess() {
        return remoteAccess;
    }

    final synchronized NabProxy getProxy() throws NabException {
        if (proxy == null) {
            proxy = serviceFactory.createProxy();
        }
        return proxy;
    }

    /**
     * True once signed in to the contacts server.
     */
    public final boolean isReady() {
        NabProxy p = proxy;
        return p != null && p.isLoggedIn();
    }

    /**
     * Keeps the contacts server and session token for the next sign-in.
     */
    public final void setCredentials(String serverUrl, String token) {
        this.serverUrl = serverUrl;
        this.token = token;
    }

    public final void authenticate(String serverUrl, String token) throws NabException {
        performLogin(serverUrl, token);
    }

    /**
     * Signs in to the contacts server now, on the calling thread.
     */
    public final void performLogin(String serverUrl, String token) throws NabException {
        setCredentials(serverUrl, token);
        getProxy().login(serverUrl, token);
    }

    /**
     * Signs in again on a worker thread, after the cloud sign-in in progress ends, and tells the
     * handler. Used when the contacts server reports an expired token.
     */
    public final void loginAsync(final Map<String, Object> extras, final NabResultHandler handler, boolean retry) {
        new WsgServiceAsyncTask(log, NabActions.LOGIN, extras, handler, this) {
            @Override
            protected com.minonia.syncdrive.android.nab.api.OperationResult runServiceCall() {
                com.minonia.syncdrive.android.nab.api.OperationResult result = checkPreconditions();
                if (result != null) {
                    return result;
                }
                result = new com.minonia.syncdrive.android.nab.api.OperationResult();
                try {
                    if (!authListener.waitForAuth()) {
                        result.setResultCode(7);
                        return result;
                    }
                    Object am = authListener.getAuthenticationManager();
                    if (am instanceof AuthenticationManager && ((AuthenticationManager) am).getToken() != null) {
                        token = ((AuthenticationManager) am).getToken();
                    }
                    proxy.login(serverUrl, token);
                    result.setExtras(this.extras);
                } catch (InterruptedException e) {
                    result.setResultCode(3);
                } catch (NabException e) {
                    result.setResultCode(7);
                }
                return result;
            }

            @Override
            public void onEnd(com.minonia.syncdrive.android.nab.api.OperationResult result) {
                if (result.getResultCode() == 0) {
                    notifySuccess(NabActions.LOGIN, result.getExtras());
                } else {
                    notifyFailure(new NabException(result.getResultCode()));
                }
                finish();
            }
        }.start();
    }

    /**
     * Applies the contacts account file (which device accounts are backed up).
     */
    public final void setAccountFilePath(String accountFilePath, INabAccountResultListener listener) throws NabException {
        getProxy().setAccountFilePath(accountFilePath);
        if (listener != null) {
            listener.onSuccess(true);
        }
    }

    public final void onPushTokenChanged(String pushToken) {
        Map<String, Object> extras = new HashMap<String, Object>();
        extras.put("token", pushToken);
        remoteAccess.makeServiceCall(NabActions.SET_PUSH_TOKEN, extras, null);
    }

    /**
     * A contacts push means the cloud address book changed: sync it.
     */
    public final void onPushReceived(Bundle data) {
        if (isReady()) {
            syncManager.synchronize(null, null);
        }
    }

    /**
     * Signs out of the contacts server and forgets the activity counts and the app's copy of the
     * account's cloud contacts.
     */
    public final synchronized void logout2() throws NabException {
        syncManager.cancelSync();
        remoteAccess.clearActivities();
        for (Uri table : new Uri[] { ContactsCloud.Data.CONTENT_URI, ContactsCloud.Contacts.CONTENT_URI, ContactsCloud.Groups.CONTENT_URI,
                ContactsCloud.GroupsMembership.CONTENT_URI, ContactsCloud.Accounts.CONTENT_URI }) {
            context.getContentResolver().delete(table, null, null);
        }
        token = null;
        if (proxy != null) {
            proxy.release();
            proxy = null;
        }
    }
}
