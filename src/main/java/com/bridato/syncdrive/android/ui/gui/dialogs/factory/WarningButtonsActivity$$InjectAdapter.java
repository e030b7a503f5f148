/*
 * Creates and injects WarningButtonsActivity objects for Dagger. attach resolves bindings for
 * PreferencesEndPoint, ActivityLauncher, SyncDrive, DialogFactory and the members of
 * WarningActivity. getDependencies lists all five as members-injection dependencies and leaves the
 * other set empty, because the activity is built with its no-argument constructor. get constructs
 * one and runs injectMembers, which sets this class's four fields and then lets the
 * WarningActivity binding fill the inherited ones.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import com.bridato.syncdrive.android.ui.application.SyncDrive;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.storage.preferences.PreferencesEndPoint;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WarningButtonsActivity$$InjectAdapter extends Binding<WarningButtonsActivity> {
    private Binding<ActivityLauncher> activityLauncherBinding;
    private Binding<DialogFactory> dialogFactoryBinding;
    private Binding<PreferencesEndPoint> preferencesEndPointBinding;
    private Binding<SyncDrive> syncDriveBinding;
    private Binding<WarningActivity> warningActivityBinding;

    public WarningButtonsActivity$$InjectAdapter() {
        // Registered under both a provide key and a members key and not as a singleton, so each
        // call to get returns a new activity.
        super("com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningButtonsActivity", "members/com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningButtonsActivity", false, WarningButtonsActivity.class);
    }

    @Override
    public final void attach(Linker linker) {
        this.preferencesEndPointBinding = (Binding<PreferencesEndPoint>) linker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint", WarningButtonsActivity.class, getClass().getClassLoader());
        this.activityLauncherBinding = (Binding<ActivityLauncher>) linker.requestBinding("com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher", WarningButtonsActivity.class, getClass().getClassLoader());
        this.syncDriveBinding = (Binding<SyncDrive>) linker.requestBinding("com.bridato.syncdrive.android.ui.application.SyncDrive", WarningButtonsActivity.class, getClass().getClassLoader());
        this.dialogFactoryBinding = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", WarningButtonsActivity.class, getClass().getClassLoader());
        // The superclass is requested through its members key with the mustHaveInjections flag
        // false, so the link succeeds even when it has no injectable fields of its own.
        this.warningActivityBinding = (Binding<WarningActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity", WarningButtonsActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.preferencesEndPointBinding);
        injectMembersBindings.add(this.activityLauncherBinding);
        injectMembersBindings.add(this.syncDriveBinding);
        injectMembersBindings.add(this.dialogFactoryBinding);
        injectMembersBindings.add(this.warningActivityBinding);
    }

    @Override
    public final WarningButtonsActivity get() {
        WarningButtonsActivity warningButtonsActivity = new WarningButtonsActivity();
        injectMembers(warningButtonsActivity);
        return warningButtonsActivity;
    }

    @Override
    public final void injectMembers(WarningButtonsActivity warningButtonsActivity) {
        // attach must have run first: until then every binding field is null and these calls throw
        // a NullPointerException. The superclass binding runs last, after this class's fields are
        // set.
        warningButtonsActivity.mPreferencesEndPoint = this.preferencesEndPointBinding.get();
        warningButtonsActivity.mActivityLauncher = this.activityLauncherBinding.get();
        warningButtonsActivity.mSyncDrive = this.syncDriveBinding.get();
        warningButtonsActivity.mDialogFactory = this.dialogFactoryBinding.get();
        this.warningActivityBinding.injectMembers(warningButtonsActivity);
    }
}
