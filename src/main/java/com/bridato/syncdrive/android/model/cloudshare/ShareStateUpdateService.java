/*
 * Started service that fetches the unviewed share count on a background thread, hands it to the
 * share state manager, broadcasts it locally along with the app's signature bytes, then stops
 * itself. The volatile running flag keeps a second start command from launching another worker
 * while one is active, and onDestroy clears it.
 */
package com.bridato.syncdrive.android.model.cloudshare;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.bridato.syncdrive.android.model.util.PackageSignatureHelper;
import com.minonia.android.dagger.tools.InjectedService;
import com.minonia.cloudshare.ShareManager;
import com.minonia.cloudshare.ShareModelException;
import com.minonia.cloudshare.ShareStateManager;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Provider;

public class ShareStateUpdateService extends InjectedService {

    volatile boolean running = false;

    @Inject
    Provider<PackageSignatureHelper> mPackageSignatureHelperProvider;
    @Inject
    ShareStateManager mShareStateManager;
    @Inject
    ShareManager mShareManager;
    @Inject
    ShareUnViewRepoCount mViewRepoCount;
    @Inject
    PackageNameHelper mPackageNameHelper;
    @Inject
    Log mLog;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only a start command that finds the flag false spawns a worker; later ones return at
        // once until the service is destroyed.
        if (!running) {
            running = true;
            new Thread(new Runnable() {
                public void run() {
                    try {
                        running = true;
                        int newShareCount = getUnviewedCount();
                        // A negative count means the lookup failed, so neither the state update
                        // nor the broadcast happens; a count of zero is still published.
                        if (newShareCount >= 0) {
                            Bundle params = new Bundle();
                            params.putInt("new_shares_count", newShareCount);
                            mShareStateManager.updateShareState(params);

                            final byte[] certBytes = mPackageSignatureHelperProvider.get().getSignatureBytes();

                            // The action is the package name joined to SHARE_INFO_UPDATED with a
                            // dot, so package com.example yields com.example.SHARE_INFO_UPDATED.
                            final Intent shareIntent =
                                    new Intent(String.format("%s.%s", mPackageNameHelper.getPackageName(),
                                            "SHARE_INFO_UPDATED"));
                            // The same Bundle is reused: the signature bytes are put in after the
                            // state update call, so the broadcast extras carry both the count and
                            // the bytes.
                            params.putByteArray("cert_bytes", certBytes);
                            shareIntent.putExtras(params);
                            LocalBroadcastManager.getInstance(ShareStateUpdateService.this).sendBroadcast(shareIntent);
                        }
                    } finally {
                        // Runs even when a step throws, so the service stops after one pass.
                        stopSelf();
                    }
                }
            }).start();
        }
        // Not sticky: if the process is killed, the system does not recreate the service to redo
        // the count.
        return Service.START_NOT_STICKY;
    }

    /**
     * Returns the server unviewed count minus the locally tracked unviewed count, or -1 if the
     * share manager throws; for example server 5 and local 2 gives 3. A server count of zero or
     * less is returned unchanged without refreshing the local count.
     */
    final int getUnviewedCount() {
        int newShareCount = -1;
        try {
            newShareCount = mShareManager.getShareCount("unviewed");
            if (newShareCount > 0) {
                mViewRepoCount.refreshUnviewedCount();
                newShareCount = newShareCount - mViewRepoCount.getUnviewedCount();
            }
        } catch (ShareModelException e) {
            return newShareCount;
        }
        return newShareCount;
    }
}
