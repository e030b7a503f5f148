/*
 * Supplies IntentActivityManagerImpl to a Dagger 1 object graph through constructor injection.
 * attach asks the Linker for one binding per constructor parameter and keeps each one in a field.
 * getDependencies reports those same bindings so the graph can link and check them. get then
 * builds an instance from their current values. attach must run before get, because every binding
 * field starts null and get dereferences all of them.
 */
package com.bridato.syncdrive.android.ui.nativeintegration;

import android.content.Context;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.UserEndPoint;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.StorageMeterTaskFactory;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.nab.util.VersionHandler;
import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.WifiStatusProvider;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.ui.features.FeatureSetImpl;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.bridato.syncdrive.android.ui.music.MusicManager;
import com.bridato.syncdrive.android.ui.util.ActivityStateHandler;
import com.minonia.android.vault.sync.AccountManagerUtils;
import com.minonia.android.vault.sync.VaultSyncManager;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.storage.DataStorage;
import com.minonia.storage.factory.FileFactory;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * The adapter is keyed by the fully qualified name of IntentActivityManagerImpl. It holds 25
 * dependency bindings, one per constructor parameter; each is assigned in attach and read in get.
 */
public final class IntentActivityManagerImpl$$InjectAdapter extends Binding<IntentActivityManagerImpl> {
    private Binding<Context> contextBinding;
    private Binding<UserEndPoint> userEndPointBinding;
    private Binding<ApiConfigManager> apiConfigManagerBinding;
    private Binding<Log> logBinding;
    private Binding<WifiStatusProvider> wifiStatusProviderBinding;
    private Binding<PreferenceManager> preferenceManagerBinding;
    private Binding<DataStorage> dataStorageBinding;
    private Binding<FileFactory> fileFactoryBinding;
    private Binding<OfflineModeManager> offlineModeManagerBinding;
    private Binding<Resources> resourcesBinding;
    private Binding<SyncConfigurationPrefHelper> syncConfigPrefHelperBinding;
    /**
     * The key is the Provider type itself, so get passes the manager a Provider rather than an
     * ActivityStateHandler. The manager then asks that provider for a handler only when it needs
     * one.
     */
    private Binding<Provider<ActivityStateHandler>> activityStateHandlerProviderBinding;
    private Binding<StorageMeterTaskFactory> storageMeterTaskFactoryBinding;
    private Binding<BaseActivityUtils> baseActivityUtilsBinding;
    private Binding<WarningFactory> warningFactoryBinding;
    private Binding<PackageNameHelper> packageNameHelperBinding;
    private Binding<VaultSyncManager> vaultSyncManagerBinding;
    private Binding<AccountManagerUtils> accountManagerUtilsBinding;
    private Binding<ActivityRuntimeState> activityRuntimeStateBinding;
    private Binding<MusicManager> musicManagerBinding;
    private Binding<NabManager> nabManagerBinding;
    private Binding<PreferencesEndPoint> preferencesEndPointBinding;
    private Binding<FeatureSetImpl> featureSetBinding;
    private Binding<VersionHandler> versionHandlerBinding;
    private Binding<CloudSDK> cloudSDKBinding;

    public IntentActivityManagerImpl$$InjectAdapter() {
        super("com.bridato.syncdrive.android.ui.nativeintegration.IntentActivityManagerImpl",
                "members/com.bridato.syncdrive.android.ui.nativeintegration.IntentActivityManagerImpl",
                true, IntentActivityManagerImpl.class);
    }

    /**
     * Each dependency is resolved by its key string, which is the fully qualified type name, or
     * the generic Provider type written out in full. Every call names IntentActivityManagerImpl as
     * the requester and passes this adapter's class loader. The casts are unchecked, so a key that
     * names the wrong type is not caught at this point.
     */
    @Override
    public final void attach(Linker linker) {
        // Context comes from the graph like every other dependency; the manager uses it to start
        // activities and to register broadcast receivers.
        contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", IntentActivityManagerImpl.class,
                getClass().getClassLoader());
        userEndPointBinding = (Binding<UserEndPoint>) linker.requestBinding(
                "com.bridato.syncdrive.android.model.datalayer.gui.endpoints.UserEndPoint",
                IntentActivityManagerImpl.class, getClass().getClassLoader());
        apiConfigManagerBinding = (Binding<ApiConfigManager>) linker.requestBinding(
                "com.bridato.syncdrive.android.model.configuration.ApiConfigManager",
                IntentActivityManagerImpl.class, getClass().getClassLoader());
        logBinding = (Binding<Log>) linker.requestBinding(
                "com.minonia.util.Log",
                IntentActivityManagerImpl.class, getClass().getClassLoader());
        wifiStatusProviderBinding = (Binding<WifiStatusProvider>) linker.requestBinding(
                "com.bridato.syncdrive.android.model.util.WifiStatusProvider",
                IntentActivityManagerImpl.class, getClass().getClassLoader());
        preferenceManagerBinding = (Binding<PreferenceManager>) linker.requestBinding(
                "com.bridato.syncdrive.android.model.util.PreferenceManager",
                IntentActivityManagerImpl.class, getClass().getClassLoader());
        dataStorageBinding = (Binding<DataStorage>) linker.requestBinding(
                "com.minonia.storage.DataStorage",
                IntentActivityManagerImpl.class, getClass().getClassLoader());
        fileFactoryBinding = (Binding<FileFactory>) linker.requestBinding(
                "com.minonia.storage.factory.FileFactory",
                IntentActivityManagerImpl.class, getClass().getClassLoader());
        offlineModeManagerBinding = (Binding<OfflineModeManager>) linker.requestBinding(
                "com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager",
                IntentActivityManagerImpl.class, getClass().getClassLoader());
        resourcesBinding = (Binding<Resources>) linker.requestBinding(
                "android.content.res.Resources",
                IntentActivityManagerImpl.class, getClass().getClassLoader());
        syncConfigPrefHelperBinding = (Binding<SyncConfigurationPrefHelper>) linker.requestBinding(
                "com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper",
                IntentActivityManagerImpl.class, getClass().getClassLoader());
        // The full generic type is written out so the Linker serves a Provider for
        // ActivityStateHandler, not an ActivityStateHandler instance.
        activityStateHandlerProviderBinding = (Binding<Provider<ActivityStateHandler>>) linker.requestBinding(
                "javax.inject.Provider<com.bridato.syncdrive.android.ui.util.ActivityStateHandler>",
                IntentActivityManagerImpl.class, getClass().getClassLoader());
        storageMeterTaskFactoryBinding = (Binding<StorageMeterTaskFactory>) linker.requestBinding(
                "com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.StorageMeterTaskFactory",
                IntentActivityManagerImpl.class, getClass().getClassLoader());
        baseActivityUtilsBinding = (Binding<BaseActivityUtils>) linker.requestBinding(
                "com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils",
                IntentActivityManagerImpl.class, getClass().getClassLoader());
        warningFactoryBinding = (Binding<WarningFactory>) linker.requestBinding(
                "com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory",
                IntentActivityManagerImpl.class, getClass().getClassLoader());
        packageNameHelperBinding = (Binding<PackageNameHelper>) linker.requestBinding(
                "com.bridato.syncdrive.android.model.util.PackageNameHelper",
                IntentActivityManagerImpl.class, getClass().getClassLoader());
        vaultSyncManagerBinding = (Binding<VaultSyncManager>) linker.requestBinding(
                "com.minonia.android.vault.sync.VaultSyncManager",
                IntentActivityManagerImpl.class, getClass().getClassLoader());
        accountManagerUtilsBinding = (Binding<AccountManagerUtils>) linker.requestBinding(
                "com.minonia.android.vault.sync.AccountManagerUtils",
                IntentActivityManagerImpl.class, getClass().getClassLoader());
        activityRuntimeStateBinding = (Binding<ActivityRuntimeState>) linker.requestBinding(
                "com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState",
                IntentActivityManagerImpl.class, getClass().getClassLoader());
        musicManagerBinding = (Binding<MusicManager>) linker.requestBinding(
                "com.bridato.syncdrive.android.ui.music.MusicManager",
                IntentActivityManagerImpl.class, getClass().getClassLoader());
        nabManagerBinding = (Binding<NabManager>) linker.requestBinding(
                "com.minonia.syncdrive.android.nab.NabManager",
                IntentActivityManagerImpl.class, getClass().getClassLoader());
        preferencesEndPointBinding = (Binding<PreferencesEndPoint>) linker.requestBinding(
                "com.minonia.storage.preferences.PreferencesEndPoint",
                IntentActivityManagerImpl.class, getClass().getClassLoader());
        featureSetBinding = (Binding<FeatureSetImpl>) linker.requestBinding(
                "com.bridato.syncdrive.android.ui.features.FeatureSetImpl",
                IntentActivityManagerImpl.class, getClass().getClassLoader());
        versionHandlerBinding = (Binding<VersionHandler>) linker.requestBinding(
                "com.bridato.syncdrive.android.model.nab.util.VersionHandler",
                IntentActivityManagerImpl.class, getClass().getClassLoader());
        // This is the last binding requested, and it sits in the same position in getDependencies
        // and get. It matches the final constructor parameter.
        cloudSDKBinding = (Binding<CloudSDK>) linker.requestBinding(
                "com.minonia.cloudsdk.api.CloudSDK",
                IntentActivityManagerImpl.class, getClass().getClassLoader());
    }

    /**
     * All 25 bindings go into getBindings because each one is a constructor argument read through
     * get. Nothing goes into injectMembersBindings, since this adapter injects no fields. A
     * binding left out here would not be linked or validated by the graph before get uses it.
     */
    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The order here does not affect construction, but keeping it the same as in attach and
        // get makes a missing entry easy to spot.
        getBindings.add(contextBinding);
        getBindings.add(userEndPointBinding);
        getBindings.add(apiConfigManagerBinding);
        getBindings.add(logBinding);
        getBindings.add(wifiStatusProviderBinding);
        getBindings.add(preferenceManagerBinding);
        getBindings.add(dataStorageBinding);
        getBindings.add(fileFactoryBinding);
        getBindings.add(offlineModeManagerBinding);
        getBindings.add(resourcesBinding);
        getBindings.add(syncConfigPrefHelperBinding);
        getBindings.add(activityStateHandlerProviderBinding);
        getBindings.add(storageMeterTaskFactoryBinding);
        getBindings.add(baseActivityUtilsBinding);
        getBindings.add(warningFactoryBinding);
        getBindings.add(packageNameHelperBinding);
        getBindings.add(vaultSyncManagerBinding);
        getBindings.add(accountManagerUtilsBinding);
        getBindings.add(activityRuntimeStateBinding);
        getBindings.add(musicManagerBinding);
        getBindings.add(nabManagerBinding);
        getBindings.add(preferencesEndPointBinding);
        getBindings.add(featureSetBinding);
        getBindings.add(versionHandlerBinding);
        getBindings.add(cloudSDKBinding);
    }

    /**
     * Each call builds a new instance. Reuse of a single instance is left to the graph, based on
     * the singleton flag passed in the constructor.
     */
    @Override
    public final IntentActivityManagerImpl get() {
        // The arguments must stay in the constructor's parameter order. Adding a dependency means
        // adding a field, a requestBinding call in attach, an entry in getDependencies and an
        // argument here. Each get call may itself build or fetch a dependency, so this statement
        // resolves the whole dependency tree beneath the manager.
        IntentActivityManagerImpl result = new IntentActivityManagerImpl(contextBinding.get(),
                userEndPointBinding.get(), apiConfigManagerBinding.get(),
                logBinding.get(), wifiStatusProviderBinding.get(), preferenceManagerBinding.get(),
                dataStorageBinding.get(), fileFactoryBinding.get(), offlineModeManagerBinding.get(),
                resourcesBinding.get(), syncConfigPrefHelperBinding.get(),
                activityStateHandlerProviderBinding.get(), storageMeterTaskFactoryBinding.get(),
                baseActivityUtilsBinding.get(), warningFactoryBinding.get(),
                packageNameHelperBinding.get(), vaultSyncManagerBinding.get(),
                accountManagerUtilsBinding.get(), activityRuntimeStateBinding.get(),
                musicManagerBinding.get(), nabManagerBinding.get(),
                preferencesEndPointBinding.get(), featureSetBinding.get(),
                versionHandlerBinding.get(), cloudSDKBinding.get());
        // The caller receives the new, fully constructed manager; no members injection follows.
        return result;
    }
}
