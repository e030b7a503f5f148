/*
 * Dagger binding that fills the three injected fields of BaseBackupContact on an instance that
 * already exists, then passes the same instance to the members binding of BaseActivity. attach
 * must run before injectMembers, because each field binding stays null until the linker resolves
 * it. The class has no get() override, so it never constructs the activity and only injects
 * members.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.util.sync.SyncState;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.minonia.storage.preferences.PreferencesEndPoint;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link Binding} for fields and constructor parameters.
 */
public final class BaseBackupContact$$InjectAdapter extends Binding<BaseBackupContact> {
    private Binding<SyncState> mSyncState;
    private Binding<PreferencesEndPoint> mPreferencesEndPoint;
    private Binding<SyncUtils> mSyncUtils;
    private Binding<BaseActivity> supertype;

    public BaseBackupContact$$InjectAdapter() {
        // The provide key is null and only the members key is given, so this binding is reached
        // only through member injection of an existing instance. The false marks it as not a
        // singleton.
        super(null, "members/com.bridato.syncdrive.android.ui.gui.activities.BaseBackupContact", false,
                BaseBackupContact.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public final void attach(Linker linker) {
        this.mSyncState = (Binding<SyncState>) linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.SyncState",
                BaseBackupContact.class,
                getClass().getClassLoader());
        this.mPreferencesEndPoint =
                (Binding<PreferencesEndPoint>) linker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint",
                        BaseBackupContact.class,
                        getClass().getClassLoader());
        this.mSyncUtils = (Binding<SyncUtils>) linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.SyncUtils",
                BaseBackupContact.class,
                getClass().getClassLoader());
        // The members/ key asks for BaseActivity's field injector rather than an instance. Unlike
        // the three field requests, it uses the longer form with the extra false and true flags.
        this.supertype =
                (Binding<BaseActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.BaseActivity", BaseBackupContact.class,
                        getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>>
            injectMembers) {
        // All four bindings go into the members set, and getBindings is left empty, since this
        // binding never calls a constructor.
        injectMembers.add(mSyncState);
        injectMembers.add(mPreferencesEndPoint);
        injectMembers.add(mSyncUtils);
        injectMembers.add(supertype);
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * recursively injecting all of its superclasses and interfaces.
     */
    @Override
    public final void injectMembers(BaseBackupContact t) {
        t.mSyncState = mSyncState.get();
        t.mPreferencesEndPoint = mPreferencesEndPoint.get();
        t.mSyncUtils = mSyncUtils.get();
        // The supertype runs after this class's own fields, so BaseActivity's injected fields are
        // filled last.
        supertype.injectMembers(t);
    }

}
