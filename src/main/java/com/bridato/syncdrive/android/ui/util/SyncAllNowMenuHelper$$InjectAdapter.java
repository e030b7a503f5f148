/*
 * Builds SyncAllNowMenuHelper objects for a Dagger 1 style object graph, using both constructor
 * and field injection. attach() looks up ten bindings by key. getDependencies() puts the eight
 * constructor arguments in the first set and the two injected fields in the second. get() calls
 * the constructor with the eight resolved values and then injectMembers(), which sets the two
 * remaining fields. No superclass binding is requested, so only these two fields are injected.
 * attach() must run before get() or injectMembers().
 */
package com.bridato.syncdrive.android.ui.util;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.nab.util.NabUtil;
import com.bridato.syncdrive.android.model.util.sync.SyncState;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SyncAllNowMenuHelper$$InjectAdapter extends Binding {
    private Binding<ApiConfigManager> apiConfigManager;
    private Binding<NabManager> nabManager;
    private Binding<Boolean> reAuthenticateEndpoint;
    private Binding<DialogFactory> dialogFactory;
    private Binding<Log> log;
    private Binding<NabUtil> nabUtil;
    private Binding<OfflineModeManager> offlineModeManager;
    private Binding<PreferencesEndPoint> preferencesEndPoint;
    private Binding<SyncState> syncState;
    private Binding<SyncUtils> syncUtils;

    public SyncAllNowMenuHelper$$InjectAdapter() {
        // false marks the binding as not a singleton, so each get() returns a new helper.
        super("com.bridato.syncdrive.android.ui.util.SyncAllNowMenuHelper", "members/com.bridato.syncdrive.android.ui.util.SyncAllNowMenuHelper", false, SyncAllNowMenuHelper.class);
    }

    @Override
    public final void attach(Linker linker) {
        this.log = (Binding) linker.requestBinding("com.minonia.util.Log", SyncAllNowMenuHelper.class, getClass().getClassLoader());
        this.syncState = (Binding) linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.SyncState", SyncAllNowMenuHelper.class, getClass().getClassLoader());
        this.syncUtils = (Binding) linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.SyncUtils", SyncAllNowMenuHelper.class, getClass().getClassLoader());
        this.nabUtil = (Binding) linker.requestBinding("com.bridato.syncdrive.android.model.nab.util.NabUtil", SyncAllNowMenuHelper.class, getClass().getClassLoader());
        this.preferencesEndPoint = (Binding) linker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint", SyncAllNowMenuHelper.class, getClass().getClassLoader());
        this.offlineModeManager = (Binding) linker.requestBinding("com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager", SyncAllNowMenuHelper.class, getClass().getClassLoader());
        this.dialogFactory = (Binding) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", SyncAllNowMenuHelper.class, getClass().getClassLoader());
        // The key carries the @Named qualifier, so only a Boolean bound under the name
        // reAuthenticateEndpoint matches, not any Boolean.
        this.reAuthenticateEndpoint = (Binding) linker.requestBinding("@javax.inject.Named(value=reAuthenticateEndpoint)/java.lang.Boolean", SyncAllNowMenuHelper.class, getClass().getClassLoader());
        this.apiConfigManager = (Binding) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", SyncAllNowMenuHelper.class, getClass().getClassLoader());
        this.nabManager = (Binding) linker.requestBinding("com.minonia.syncdrive.android.nab.NabManager", SyncAllNowMenuHelper.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set set, Set set2) {
        // The first set lists what is needed to call the constructor; these match its eight
        // parameters.
        set.add(this.log);
        set.add(this.syncState);
        set.add(this.syncUtils);
        set.add(this.nabUtil);
        set.add(this.preferencesEndPoint);
        set.add(this.offlineModeManager);
        set.add(this.dialogFactory);
        set.add(this.reAuthenticateEndpoint);
        // The second set lists what injectMembers() needs; these are the two @Inject fields.
        set2.add(this.apiConfigManager);
        set2.add(this.nabManager);
    }

    @Override
    public final Object get() {
        // Argument order must match the constructor: Log, SyncState, SyncUtils, NabUtil,
        // PreferencesEndPoint, OfflineModeManager, DialogFactory, then the unboxed Boolean; a null
        // Boolean would throw NullPointerException on booleanValue().
        Object syncAllNowMenuHelper = new SyncAllNowMenuHelper(this.log.get(), this.syncState.get(), this.syncUtils.get(), this.nabUtil.get(), this.preferencesEndPoint.get(), this.offlineModeManager.get(), this.dialogFactory.get(), this.reAuthenticateEndpoint.get().booleanValue());
        // Fields are set after construction, so mApiConfigManager and mNabManager are still null
        // while the constructor runs.
        injectMembers(syncAllNowMenuHelper);
        return syncAllNowMenuHelper;
    }

    @Override
    public final void injectMembers(Object obj) {
        // Only the two field dependencies are set here; constructor values of an existing instance
        // are left as they are.
        SyncAllNowMenuHelper syncAllNowMenuHelper = (SyncAllNowMenuHelper) obj;
        syncAllNowMenuHelper.mApiConfigManager = this.apiConfigManager.get();
        syncAllNowMenuHelper.mNabManager = this.nabManager.get();
    }
}
