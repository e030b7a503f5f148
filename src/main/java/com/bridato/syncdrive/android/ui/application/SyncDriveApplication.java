/*
 * Application entry point that lazily creates one SyncDrive, initializes and injects it on create,
 * shuts it down on terminate, and forwards inject calls to it. The static instance is set in the
 * constructor.
 */
package com.bridato.syncdrive.android.ui.application;

import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.android.dagger.tools.InjectedApplication;

import io.fabric.sdk.android.Fabric;

public class SyncDriveApplication extends MultiDexApplication implements InjectedApplication {
    private static SyncDriveApplication instance = null;

    private SyncDrive syncDrive;

    public SyncDriveApplication(){
        instance = this;
    }

    @Deprecated
    public static SyncDriveApplication getInstance(){
        return instance;
    }
    @Override
    public void onCreate() {
        super.onCreate();

        // Crash reporting starts only when the resource flag is true.
        if (getResources().getBoolean(R.bool.crashlytics_enabled)) {
            Fabric.with(this, new Crashlytics());
        }

        // initialize runs before inject, which injects this application.
        getSyncDrive().initialize(this);
        getSyncDrive().inject(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        getSyncDrive().shutdown();
    }

    private SyncDrive getSyncDrive() {
        if(syncDrive == null){
            syncDrive = new SyncDrive();
        }
        return syncDrive;
    }

    @Override
    public final void inject(Object object) {
        syncDrive.inject(object);
    }

}
