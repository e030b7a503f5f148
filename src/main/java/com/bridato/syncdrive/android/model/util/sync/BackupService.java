/*
 * Bound service that hands a sync adapter's binder to whoever binds to it. The adapter comes from
 * the injected factory and is created once, when the service is created.
 */
package com.bridato.syncdrive.android.model.util.sync;

import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.minonia.android.dagger.tools.InjectedService;
import com.minonia.util.Log;

import javax.inject.Inject;

public class BackupService extends InjectedService {

    @Inject
    Log log;

    @Inject
    BackupAdapterFactory backupAdapterFactory;

    BackupAdapter adapter;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here rather than in onBind, so every bind returns the same adapter's binder.
        adapter = backupAdapterFactory.create();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return adapter.getSyncAdapterBinder();
    }

}
