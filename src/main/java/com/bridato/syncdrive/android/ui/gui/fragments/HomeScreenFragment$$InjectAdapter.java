/*
 * A Dagger 1 binding that builds HomeScreenFragment and fills its @Inject fields. The container
 * calls the constructor, then attach to look up one binding per injected field by key.
 * getDependencies then reports those bindings as member-injection dependencies. get or
 * injectMembers then reads a value from each binding into the matching fragment field.
 * AbstractHomeScreen's own fields are injected last, through superBinding.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.RestoreNotificationTaskFactory;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionChecker;
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaScanner;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.homescreen.engine.Engine;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.MessageLooperThread;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidatorFactory;
import com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils;
import com.bridato.syncdrive.android.ui.gui.views.FilesFactory;
import com.bridato.syncdrive.android.ui.homescreen.HomeAdapterFactory;
import com.minonia.android.vault.sync.VaultSyncManager;
import com.minonia.android.vault.sync.dv.provider.VaultContract;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.cloudshare.ShareStateManager;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.syncdrive.android.nab.NabManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding} to create an instance of {@link HomeScreenFragment} and to
 * inject its members.
 */
public final class HomeScreenFragment$$InjectAdapter extends Binding<HomeScreenFragment> {
    /**
     * Each binding field feeds exactly one fragment field of the same type. They stay null until
     * attach runs, so get and injectMembers need attach to have been called first.
     */
    private Binding<Provider<LocalMediaScanner>> mediaScannerProviderBinding;

    private Binding<LocalCacheValidatorFactory> cacheValidatorFactoryBinding;
    private Binding<PreferencesEndPoint> pepBinding;
    private Binding<Converter> converterBinding;
    private Binding<SyncConfigurationPrefHelper> prefHelperBinding;
    private Binding<FilesFactory> filesFactoryBinding;
    private Binding<LocalDescriptionChecker> descriptionCheckerBinding;
    private Binding<OfflineModeManager> offlineModeManagerBinding;
    private Binding<MessageLooperThread> looperThreadBinding;
    private Binding<RestoreNotificationTaskFactory> restoreTaskFactoryBinding;
    private Binding<SyncUtils> syncUtilsBinding;
    private Binding<NabManager> nabManagerBinding;
    private Binding<VaultContract> vaultContractBinding;
    private Binding<GroupDescriptionItemManager> groupItemManagerBinding;
    private Binding<ShareStateManager> shareStateManagerBinding;
    private Binding<VaultSyncManager> vaultSyncManagerBinding;
    private Binding<HomeAdapterFactory> homeAdapterFactoryBinding;
    private Binding<Engine> engineBinding;
    private Binding<AuthenticationStorage> authenticationStorageBinding;
    /**
     * preferencesEndPointBinding and pepBinding are requested with the same key. Both are
     * injected, into mPreferencesEndPoint and mPep respectively.
     */
    private Binding<PreferencesEndPoint> preferencesEndPointBinding;
    private Binding<TransferStatusActivityUtils> uploadStatusUtilsBinding;
    /**
     * Requested under the members/ key of AbstractHomeScreen, so it only injects that class's
     * fields into an existing instance; it never constructs one.
     */
    private Binding<AbstractHomeScreen> superBinding;



    /**
     * The first key is the one used to provide the fragment, and the second is the members/ key
     * used for field injection only. false marks the binding as not a singleton, so every get
     * returns a fresh fragment.
     */
    public HomeScreenFragment$$InjectAdapter() {
        super("com.bridato.syncdrive.android.ui.gui.fragments.HomeScreenFragment", "members/com.bridato.syncdrive.android.ui.gui.fragments.HomeScreenFragment",
                false, HomeScreenFragment.class);
    }

    @Override
    public HomeScreenFragment get() {
        // The fragment is built with its no-argument constructor and has no constructor
        // dependencies. Everything it needs arrives afterwards through injectMembers.
        HomeScreenFragment object = new HomeScreenFragment();
        injectMembers(object);
        return object;
    }

    /**
     * Resolves each dependency by its string key against the linker, with HomeScreenFragment named
     * as the requester. The unchecked casts rely on each key naming the type of the field it is
     * stored in.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // The key wraps LocalMediaScanner in Provider, so the fragment receives a Provider and
        // calls get on it when it needs a scanner. It does not receive a scanner injected once.
        this.mediaScannerProviderBinding = (Binding<Provider<LocalMediaScanner>>) linker.requestBinding(
                "javax.inject.Provider<com.bridato.syncdrive.android.model.gui.description.local.LocalMediaScanner>",
                HomeScreenFragment.class, getClass().getClassLoader());
        this.cacheValidatorFactoryBinding = (Binding<LocalCacheValidatorFactory>) linker.requestBinding(
                "com.bridato.syncdrive.android.model.visitor.LocalCacheValidatorFactory", HomeScreenFragment.class,
                getClass().getClassLoader());
        this.preferencesEndPointBinding = (Binding<PreferencesEndPoint>) linker.requestBinding(
                "com.minonia.storage.preferences.PreferencesEndPoint", HomeScreenFragment.class, getClass().getClassLoader());
        this.pepBinding = (Binding<PreferencesEndPoint>) linker.requestBinding(
                "com.minonia.storage.preferences.PreferencesEndPoint",
                HomeScreenFragment.class, getClass().getClassLoader());
        this.converterBinding = (Binding<Converter>) linker.requestBinding("com.bridato.syncdrive.android.model.util.Converter",
                HomeScreenFragment.class, getClass().getClassLoader());
        this.prefHelperBinding = (Binding<SyncConfigurationPrefHelper>) linker.requestBinding(
                "com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper",
                HomeScreenFragment.class, getClass().getClassLoader());
        this.filesFactoryBinding = (Binding<FilesFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.views.FilesFactory",
                HomeScreenFragment.class, getClass().getClassLoader());
        this.descriptionCheckerBinding = (Binding<LocalDescriptionChecker>) linker.requestBinding(
                "com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionChecker",
                HomeScreenFragment.class, getClass().getClassLoader());
        this.offlineModeManagerBinding = (Binding<OfflineModeManager>) linker.requestBinding(
                "com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager",
                HomeScreenFragment.class, getClass().getClassLoader());
        this.looperThreadBinding = (Binding<MessageLooperThread>) linker.requestBinding(
                "com.bridato.syncdrive.android.model.util.MessageLooperThread",
                HomeScreenFragment.class, getClass().getClassLoader());
        this.restoreTaskFactoryBinding = (Binding<RestoreNotificationTaskFactory>)linker.requestBinding(
                "com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.RestoreNotificationTaskFactory",
                HomeScreenFragment.class, getClass().getClassLoader());
        this.syncUtilsBinding = (Binding<SyncUtils>) linker.requestBinding(
                "com.bridato.syncdrive.android.model.util.sync.SyncUtils",
                HomeScreenFragment.class, getClass().getClassLoader());
        this.nabManagerBinding = (Binding<NabManager>)
                linker.requestBinding("com.minonia.syncdrive.android.nab.NabManager", HomeScreenFragment.class,
                        getClass().getClassLoader());
        this.vaultContractBinding = (Binding<VaultContract>) linker.requestBinding(
                "com.minonia.android.vault.sync.dv.provider.VaultContract", HomeScreenFragment.class, getClass().getClassLoader());
        this.groupItemManagerBinding = (Binding<GroupDescriptionItemManager>) linker.requestBinding(
                "com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager",
                HomeScreenFragment.class, getClass().getClassLoader());
        this.shareStateManagerBinding = (Binding<ShareStateManager>) linker.requestBinding(
                "com.minonia.cloudshare.ShareStateManager",
                HomeScreenFragment.class, getClass().getClassLoader());
        this.vaultSyncManagerBinding = (Binding<VaultSyncManager>) linker.requestBinding(
                "com.minonia.android.vault.sync.VaultSyncManager",
                HomeScreenFragment.class, getClass().getClassLoader());
        this.homeAdapterFactoryBinding = (Binding<HomeAdapterFactory>) linker.requestBinding(
                "com.bridato.syncdrive.android.ui.homescreen.HomeAdapterFactory",
                HomeScreenFragment.class, getClass().getClassLoader());
        this.engineBinding = (Binding<Engine>) linker.requestBinding(
                "com.bridato.syncdrive.android.model.homescreen.engine.Engine",
                HomeScreenFragment.class, getClass().getClassLoader());
        this.authenticationStorageBinding = (Binding<AuthenticationStorage>) linker.requestBinding(
                "com.minonia.auth.AuthenticationStorage",
                HomeScreenFragment.class, getClass().getClassLoader());
        // The key carries the @Named upload qualifier, matching the annotation on
        // mUploadStatusActivityUtils. An unqualified TransferStatusActivityUtils binding would not
        // satisfy it.
        this.uploadStatusUtilsBinding = (Binding<TransferStatusActivityUtils>) linker.requestBinding(
                "@javax.inject.Named(value\u003dupload)/com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils", HomeScreenFragment.class,
                getClass().getClassLoader());
        // The two extra flags are passed only for the supertype binding. Unlike the other
        // requests, it targets the parent class's members rather than a provided value.
        this.superBinding = (Binding<AbstractHomeScreen>) linker.requestBinding(
                "members/com.bridato.syncdrive.android.ui.gui.fragments.AbstractHomeScreen", HomeScreenFragment.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectBindings) {
        injectBindings.add(mediaScannerProviderBinding);
        injectBindings.add(cacheValidatorFactoryBinding);
        injectBindings.add(pepBinding);
        injectBindings.add(converterBinding);
        injectBindings.add(prefHelperBinding);
        injectBindings.add(filesFactoryBinding);
        injectBindings.add(descriptionCheckerBinding);
        injectBindings.add(offlineModeManagerBinding);
        injectBindings.add(looperThreadBinding);
        injectBindings.add(restoreTaskFactoryBinding);
        injectBindings.add(syncUtilsBinding);
        injectBindings.add(nabManagerBinding);
        injectBindings.add(vaultContractBinding);
        injectBindings.add(groupItemManagerBinding);
        injectBindings.add(shareStateManagerBinding);
        injectBindings.add(vaultSyncManagerBinding);
        injectBindings.add(homeAdapterFactoryBinding);
        injectBindings.add(engineBinding);
        injectBindings.add(authenticationStorageBinding);
        injectBindings.add(preferencesEndPointBinding);
        injectBindings.add(uploadStatusUtilsBinding);
        injectBindings.add(superBinding);
    }

    @Override
    public void injectMembers(HomeScreenFragment object) {
        object.mLocalMediaScannerProvider = mediaScannerProviderBinding.get();
        object.mLocalCacheValidatorFactory = cacheValidatorFactoryBinding.get();
        object.mPep = pepBinding.get();
        object.mConverter = converterBinding.get();
        object.mSyncConfigurationPrefHelper = prefHelperBinding.get();
        object.mFilesFactory = filesFactoryBinding.get();
        object.mLocalDescriptionChecker = descriptionCheckerBinding.get();
        object.mOfflineModeManager = offlineModeManagerBinding.get();
        object.mMessageLooperThread = looperThreadBinding.get();
        object.mRestoreNotificationTaskFactory = restoreTaskFactoryBinding.get();
        object.mSyncUtils = syncUtilsBinding.get();
        object.mNabManager = nabManagerBinding.get();
        object.vaultContract = vaultContractBinding.get();
        object.mGDIManager = groupItemManagerBinding.get();
        object.mShareStateManager = shareStateManagerBinding.get();
        object.mVaultSyncManager = vaultSyncManagerBinding.get();
        object.mHomeAdapterFactory = homeAdapterFactoryBinding.get();
        object.engine = engineBinding.get();
        object.mAuthenticationStorage = authenticationStorageBinding.get();
        object.mPreferencesEndPoint = preferencesEndPointBinding.get();
        object.mUploadStatusActivityUtils = uploadStatusUtilsBinding.get();
        // Parent fields are injected after the fragment's own, so nothing in this method may read
        // parent fields.
        superBinding.injectMembers(object);
    }
}
