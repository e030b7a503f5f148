/*
 * Dagger binding that builds the one shared ActivityLauncher. attach looks up bindings for its
 * three constructor dependencies, getDependencies reports them to the graph, and get constructs
 * the launcher from their values. attach must run before get, because get dereferences the fields
 * that attach fills.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.application.SyncDrive;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ActivityLauncher$$InjectAdapter extends Binding<ActivityLauncher> {
    private Binding<IntentActivityManager> intentActivityManager;
    private Binding<PreferenceManager> preferenceManager;
    private Binding<SyncDrive> syncDrive;

    public ActivityLauncher$$InjectAdapter() {
        // The true flag marks the binding as a singleton, so the graph keeps the first instance
        // that get returns.
        super("com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher", "members/com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher", true, ActivityLauncher.class);
    }

    @Override
    public final void attach(Linker linker) {
        this.intentActivityManager = (Binding) linker.requestBinding("com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager", ActivityLauncher.class, getClass().getClassLoader());
        this.preferenceManager = (Binding) linker.requestBinding("com.bridato.syncdrive.android.model.util.PreferenceManager", ActivityLauncher.class, getClass().getClassLoader());
        this.syncDrive = (Binding) linker.requestBinding("com.bridato.syncdrive.android.ui.application.SyncDrive", ActivityLauncher.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set2) {
        set.add(this.intentActivityManager);
        set.add(this.preferenceManager);
        set.add(this.syncDrive);
    }

    @Override
    public final ActivityLauncher get() {
        // Argument order must match the ActivityLauncher constructor: intent manager, preferences,
        // then the application object.
        return new ActivityLauncher(this.intentActivityManager.get(), this.preferenceManager.get(), this.syncDrive.get());
    }
}
