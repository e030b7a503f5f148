/*
 * Builds the NAB proxy, which owns one SdkAccess plus the synchronizer and remote accessor that
 * share it. The accessors are made at once, but they can be handed out only after login has
 * started the SDK. Until then both getters throw NabException(101). login blocks the caller while
 * SdkAccess starts the SDK instance, then adds both accessors as SDK listeners and sets the
 * credentials. release detaches the remote accessor before closing the SDK instance.
 */
package com.minonia.syncdrive.android.nab.vox;

import android.content.Context;

import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.minonia.syncdrive.android.nab.NabProxy;
import com.minonia.syncdrive.android.nab.NabServiceFactory;
import com.minonia.syncdrive.android.nab.api.IOperationObserver;
import com.minonia.syncdrive.android.nab.api.OperationResult;
import com.minonia.syncdrive.android.nab.api.RemoteAccessApi;
import com.minonia.syncdrive.android.nab.api.SynchronizationApi;
import com.minonia.util.Log;
import com.vallevel.api.userdirectory.UserDirectoryException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Makes the NAB proxy over the contacts SDK: SdkAccess with its synchronizer and remote accessor.
 */
public class NabServiceFactoryImpl implements NabServiceFactory {

    private final Context context;
    private final Log log;

    @Inject
    public NabServiceFactoryImpl(Context context, Log log) {
        this.context = context;
        this.log = log;
    }

    @Override
    public NabProxy createProxy() {
        // Each call builds a new proxy with its own SdkAccess, so two proxies never share an SDK
        // instance.
        return new SdkProxy(context, log);
    }

    /**
     * Starts the SDK on the first sign-in and keeps its accessors.
     */
    static final class SdkProxy implements NabProxy {

        final SdkAccess sdkAccess;
        final SynchronizationImpl synchronizer;
        final RemoteAccessImpl remoteAccessor;

        SdkProxy(Context context, Log log) {
            sdkAccess = new SdkAccess(context, log);
            synchronizer = new SynchronizationImpl(context, log, sdkAccess);
            remoteAccessor = new RemoteAccessImpl(log, sdkAccess);
        }

        @Override
        public SynchronizationApi getSynchronizer() throws NabException {
            // No sync launcher means the SDK never started (or failed to), which is reported as
            // code 101.
            if (sdkAccess.getSyncLauncher() == null) {
                throw new NabException(101);
            }
            return synchronizer;
        }

        @Override
        public RemoteAccessApi getRemoteAccessor() throws NabException {
            if (sdkAccess.getUserDirectory() == null) {
                throw new NabException(101);
            }
            return remoteAccessor;
        }

        @Override
        public void login(String serverUrl, String token) throws NabException {
            if (sdkAccess.getUserDirectory() == null) {
                // Counted down by the start observer whatever result code it gets; success is
                // judged afterwards by the null check below.
                final CountDownLatch started = new CountDownLatch(1);
                sdkAccess.createSdkInstance(new IOperationObserver() {
                    @Override
                    public void onEnd(OperationResult result) {
                        started.countDown();
                    }
                });
                try {
                    // The start task gives up after 30 seconds and still calls its observer, so
                    // the latch normally opens before this 35-second limit. The boolean from await
                    // is ignored because the null check that follows decides the outcome.
                    started.await(35, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // An interrupted wait ends login here, before the accessors are added as
                    // listeners or credentials are set.
                    throw new NabException(e);
                }
                sdkAccess.addListener(synchronizer);
                sdkAccess.addListener(remoteAccessor);
            }
            // Reached both when the SDK was already running and right after a start attempt. A
            // start that failed or timed out ends here with 101.
            if (sdkAccess.getUserDirectory() == null) {
                throw new NabException(101);
            }
            try {
                sdkAccess.getUserDirectory().setCredentials(serverUrl, token);
            } catch (UserDirectoryException e) {
                throw new NabException(e);
            }
        }

        @Override
        public boolean isLoggedIn() {
            // Signed in needs both a started SDK and credentials stored in its user directory;
            // before login this is false.
            return sdkAccess.getUserDirectory() != null && sdkAccess.getUserDirectory().hasCredentials();
        }

        @Override
        public void setAccountFilePath(String accountFilePath) throws NabException {
            sdkAccess.setAccountFilePath(accountFilePath);
        }

        @Override
        public void release() {
            // The remote accessor lets go of its SDK observers before the SDK instance is closed.
            remoteAccessor.release();
            sdkAccess.closeSdkInstance();
        }
    }
}
