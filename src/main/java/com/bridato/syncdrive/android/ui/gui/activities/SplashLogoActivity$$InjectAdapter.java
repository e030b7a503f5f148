/*
 * Fills the two injected fields of SplashLogoActivity through Dagger's Binding and Linker classes.
 * It then hands the same object to the members binding of MainActivity, so the superclass fields
 * are injected as well. attach must run before get or injectMembers, because the binding fields
 * stay null until the linker supplies them. getDependencies reports all three bindings as members
 * bindings, so the linker can check them.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.ui.application.SyncDrive;
import com.minonia.storage.preferences.PreferencesEndPoint;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injecting adapter for SplashLogoActivity
 */
public final class SplashLogoActivity$$InjectAdapter extends Binding<SplashLogoActivity> {

    private Binding<SyncDrive> syncDriveBinding;
    private Binding<PreferencesEndPoint> preferencesEndPointBinding;
    private Binding<MainActivity> mainActivityBinding;

    @Override
    public final SplashLogoActivity get() {
        SplashLogoActivity result = new SplashLogoActivity();
        injectFields(result);
        return result;
    }

    @Override
    public final void injectMembers(SplashLogoActivity object) {
        injectFields(object);
    }

    public SplashLogoActivity$$InjectAdapter() {
        // The first key is used to provide new instances and the members/ key to inject existing
        // ones; false marks the binding as not a singleton, so each get() builds a new activity.
        super("com.bridato.syncdrive.android.ui.gui.activities.SplashLogoActivity", "members/com.bridato" +
                ".syncdrive.android.ui.gui.activities.SplashLogoActivity", false, SplashLogoActivity.class);
    }

    @Override
    public final void attach(Linker linker) {
        syncDriveBinding = (Binding<SyncDrive>) linker.requestBinding("com.bridato.syncdrive.android.ui.application.SyncDrive", SplashLogoActivity
                .class, getClass().getClassLoader());
        preferencesEndPointBinding = (Binding<PreferencesEndPoint>) linker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint",
                SplashLogoActivity.class, getClass().getClassLoader());
        // The members/ prefix asks for the field injector of MainActivity rather than for an
        // instance of it.
        mainActivityBinding = (Binding<MainActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.MainActivity", SplashLogoActivity
                .class, getClass().getClassLoader(), false, true);
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(syncDriveBinding);
        injectMembersBindings.add(preferencesEndPointBinding);
        injectMembersBindings.add(mainActivityBinding);
    }

    private void injectFields(SplashLogoActivity object) {
        object.mSyncDrive = syncDriveBinding.get();
        object.mPreferencesEndPoint = preferencesEndPointBinding.get();
        mainActivityBinding.injectMembers(object);
    }
}
