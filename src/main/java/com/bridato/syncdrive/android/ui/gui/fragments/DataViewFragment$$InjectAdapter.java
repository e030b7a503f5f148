/*
 * Builds and fills a DataViewFragment for Dagger 1's runtime graph. attach looks up one Binding
 * per injected field by its string key. getDependencies reports those bindings so the graph can
 * link and check them. injectMembers copies each binding's value into the fragment, then hands the
 * same object to the superclass's members binding. get builds a fresh fragment and runs that
 * injection. attach must run before get or injectMembers, because every binding field stays null
 * until the Linker fills it.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.bridato.syncdrive.android.model.timeline.DateHelper;
import com.bridato.syncdrive.android.model.util.PlayNowHandler;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.model.util.listeners.BatteryState;
import com.bridato.syncdrive.android.ui.adapters.DescriptionItemAdapterFactory;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowState;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskFactory;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitorFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeletePlaylistActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteFileActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadFileActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadStatusUiUpdater;
import com.bridato.syncdrive.android.ui.music.MusicManager;
import com.bridato.syncdrive.android.ui.util.FragmentAlbumHelper;
import com.bridato.syncdrive.android.ui.util.FragmentUIHelper;
import com.bridato.syncdrive.android.ui.util.NewAlbumHelperFactory;
import com.bridato.syncdrive.android.ui.util.RepositoryHelperUtils;
import com.bridato.syncdrive.android.ui.util.ShareUploadHelper;
import com.bridato.syncdrive.android.ui.util.SyncAllNowMenuHelper;
import com.minonia.android.vault.sync.VaultSyncManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger 1 uses this as the binding for DataViewFragment. It supplies both a provide path (get)
 * and a members-injection path (injectMembers).
 */
public final class DataViewFragment$$InjectAdapter extends Binding<DataViewFragment> {
    private Binding<AddCollectionToPlayNowState> addCollectionToPlayNowState;
    private Binding<AddCollectionToPlayNowTaskFactory> addCollectionToPlayNowTaskFactory;
    /**
     * Members-only binding for the superclass. It is never used to build an instance, only to set
     * fields AbstractDataFragment declares on the same object.
     */
    private Binding<AbstractDataFragment> abstractDataFragment;
    private Binding<BatteryState> batteryState;
    private Binding<DateHelper> dateHelper;
    private Binding<FragmentAlbumHelper> fragmentAlbumHelper;
    private Binding<FragmentUIHelper> fragmentUIHelper;
    private Binding<DeletePlaylistActionFactory> deletePlaylistActionFactory;
    private Binding<DescriptionFilesVisitorFactory> descriptionFilesVisitorFactory;
    private Binding<DescriptionItemAdapterFactory> descriptionItemAdapterFactory;
    private Binding<DialogFactory> dialogFactory;
    private Binding<FavoriteFileActionFactory> favoriteFileActionFactory;
    private Binding<InstrumentationManager> instrumentationManager;
    private Binding<MusicManager> musicManager;
    private Binding<NewAlbumHelperFactory> newAlbumHelperFactory;
    private Binding<PermissionManager> permissionManager;
    /**
     * The key asks for a Provider, so the fragment receives a Provider<PlayNowHandler> rather than
     * a handler instance. It can fetch handlers later, each time it calls get on it.
     */
    private Binding<Provider<PlayNowHandler>> playNowHandlerProvider;
    private Binding<RepositoryHelperUtils> repositoryHelperUtils;
    private Binding<ShareUploadHelper> shareUploadHelper;
    private Binding<Boolean> showManualUpload;
    private Binding<SyncAllNowMenuHelper> syncAllNowMenuHelper;
    private Binding<ToastFactory> toastFactory;
    private Binding<UploadFileActionFactory> uploadFileActionFactory;
    private Binding<UploadStatusUiUpdater> uploadStatusUiUpdater;
    private Binding<VaultSyncManager> vaultSyncManager;

    /**
     * The provide key is the plain class name and the members key carries the "members/" prefix
     * Dagger 1 uses for field injection. The false flag marks the binding as not a singleton.
     * DataViewFragment.class is the requiredBy value named in linking errors.
     */
    public DataViewFragment$$InjectAdapter() {
        super("com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment", "members/com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment", false, DataViewFragment.class);
    }

    @Override
    public final void attach(Linker linker) {
        // Each key string must match, character for character, the key under which some module or
        // adapter publishes that type, or linking fails for this fragment. DataViewFragment.class
        // is passed as requiredBy so errors point back here, and the adapter's class loader is
        // used to find generated adapters.
        this.fragmentAlbumHelper = (Binding<FragmentAlbumHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.FragmentAlbumHelper", DataViewFragment.class, getClass().getClassLoader());
        this.shareUploadHelper = (Binding<ShareUploadHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.ShareUploadHelper", DataViewFragment.class, getClass().getClassLoader());
        this.instrumentationManager = (Binding<InstrumentationManager>) linker.requestBinding("com.bridato.syncdrive.android.model.analytics.InstrumentationManager", DataViewFragment.class, getClass().getClassLoader());
        // The key embeds the generic type, so only a binding published as Provider<PlayNowHandler>
        // satisfies it, not a plain PlayNowHandler key.
        this.playNowHandlerProvider = (Binding<Provider<PlayNowHandler>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.util.PlayNowHandler>", DataViewFragment.class, getClass().getClassLoader());
        this.batteryState = (Binding<BatteryState>) linker.requestBinding("com.bridato.syncdrive.android.model.util.listeners.BatteryState", DataViewFragment.class, getClass().getClassLoader());
        this.descriptionItemAdapterFactory = (Binding<DescriptionItemAdapterFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.adapters.DescriptionItemAdapterFactory", DataViewFragment.class, getClass().getClassLoader());
        this.descriptionFilesVisitorFactory = (Binding<DescriptionFilesVisitorFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitorFactory", DataViewFragment.class, getClass().getClassLoader());
        this.newAlbumHelperFactory = (Binding<NewAlbumHelperFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.NewAlbumHelperFactory", DataViewFragment.class, getClass().getClassLoader());
        this.dialogFactory = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", DataViewFragment.class, getClass().getClassLoader());
        this.addCollectionToPlayNowTaskFactory = (Binding<AddCollectionToPlayNowTaskFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskFactory", DataViewFragment.class, getClass().getClassLoader());
        this.uploadStatusUiUpdater = (Binding<UploadStatusUiUpdater>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadStatusUiUpdater", DataViewFragment.class, getClass().getClassLoader());
        this.uploadFileActionFactory = (Binding<UploadFileActionFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadFileActionFactory", DataViewFragment.class, getClass().getClassLoader());
        this.deletePlaylistActionFactory = (Binding<DeletePlaylistActionFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeletePlaylistActionFactory", DataViewFragment.class, getClass().getClassLoader());
        this.fragmentUIHelper = (Binding<FragmentUIHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.FragmentUIHelper", DataViewFragment.class, getClass().getClassLoader());
        this.vaultSyncManager = (Binding<VaultSyncManager>) linker.requestBinding("com.minonia.android.vault.sync.VaultSyncManager", DataViewFragment.class, getClass().getClassLoader());
        this.syncAllNowMenuHelper = (Binding<SyncAllNowMenuHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.SyncAllNowMenuHelper", DataViewFragment.class, getClass().getClassLoader());
        this.addCollectionToPlayNowState = (Binding<AddCollectionToPlayNowState>) linker.requestBinding("com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowState", DataViewFragment.class, getClass().getClassLoader());
        this.favoriteFileActionFactory = (Binding<FavoriteFileActionFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteFileActionFactory", DataViewFragment.class, getClass().getClassLoader());
        this.toastFactory = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", DataViewFragment.class, getClass().getClassLoader());
        this.musicManager = (Binding<MusicManager>) linker.requestBinding("com.bridato.syncdrive.android.ui.music.MusicManager", DataViewFragment.class, getClass().getClassLoader());
        this.dateHelper = (Binding<DateHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.timeline.DateHelper", DataViewFragment.class, getClass().getClassLoader());
        this.repositoryHelperUtils = (Binding<RepositoryHelperUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.RepositoryHelperUtils", DataViewFragment.class, getClass().getClassLoader());
        this.permissionManager = (Binding<PermissionManager>) linker.requestBinding("com.bridato.syncdrive.android.model.permission.PermissionManager", DataViewFragment.class, getClass().getClassLoader());
        // Qualified key: the Named value show_manual_upload must match the provider's qualifier
        // exactly, or a different (or missing) Boolean binding is resolved.
        this.showManualUpload = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=show_manual_upload)/java.lang.Boolean", DataViewFragment.class, getClass().getClassLoader());
        // Uses the "members/" key with two extra flags. In Dagger 1's requestBinding, false means
        // the superclass is not required to have injectable members. True marks it as a library
        // binding, so unused-binding checks do not flag it.
        this.abstractDataFragment = (Binding<AbstractDataFragment>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment", DataViewFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding goes into injectMembersBindings and none into getBindings. The fragment is
        // built with its plain no-arg constructor, so all dependencies arrive through field
        // injection.
        injectMembersBindings.add(this.fragmentAlbumHelper);
        injectMembersBindings.add(this.shareUploadHelper);
        injectMembersBindings.add(this.instrumentationManager);
        injectMembersBindings.add(this.playNowHandlerProvider);
        injectMembersBindings.add(this.batteryState);
        injectMembersBindings.add(this.descriptionItemAdapterFactory);
        injectMembersBindings.add(this.descriptionFilesVisitorFactory);
        injectMembersBindings.add(this.newAlbumHelperFactory);
        injectMembersBindings.add(this.dialogFactory);
        injectMembersBindings.add(this.addCollectionToPlayNowTaskFactory);
        injectMembersBindings.add(this.uploadStatusUiUpdater);
        injectMembersBindings.add(this.uploadFileActionFactory);
        injectMembersBindings.add(this.deletePlaylistActionFactory);
        injectMembersBindings.add(this.fragmentUIHelper);
        injectMembersBindings.add(this.vaultSyncManager);
        injectMembersBindings.add(this.syncAllNowMenuHelper);
        injectMembersBindings.add(this.addCollectionToPlayNowState);
        injectMembersBindings.add(this.favoriteFileActionFactory);
        injectMembersBindings.add(this.toastFactory);
        injectMembersBindings.add(this.musicManager);
        injectMembersBindings.add(this.dateHelper);
        injectMembersBindings.add(this.repositoryHelperUtils);
        injectMembersBindings.add(this.permissionManager);
        injectMembersBindings.add(this.showManualUpload);
        injectMembersBindings.add(this.abstractDataFragment);
    }

    @Override
    public final DataViewFragment get() {
        // The binding is not a singleton, so each get call yields a new fragment. Construction
        // comes first, then all fields are set before the instance is returned.
        DataViewFragment result = new DataViewFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public final void injectMembers(DataViewFragment object) {
        // Subclass fields are filled in order, one get per binding, so each call may produce a new
        // object or a shared one depending on how that binding is scoped.
        object.mFragmentAlbumHelper = this.fragmentAlbumHelper.get();
        object.mShareUploadHelper = this.shareUploadHelper.get();
        object.mInstrumentationManager = this.instrumentationManager.get();
        object.mPlayNowHandlerProvider = this.playNowHandlerProvider.get();
        object.mBatteryState = this.batteryState.get();
        object.mDescriptionItemAdapterFactory = this.descriptionItemAdapterFactory.get();
        // mDescriptionFilesVisitor is assigned whatever the DescriptionFilesVisitorFactory binding
        // returns.
        object.mDescriptionFilesVisitor = this.descriptionFilesVisitorFactory.get();
        object.mNewAlbumHelperFactory = this.newAlbumHelperFactory.get();
        object.mDialogFactory = this.dialogFactory.get();
        object.mAddCollectionToPlayNowTaskFactory = this.addCollectionToPlayNowTaskFactory.get();
        object.mUploadStatusUiUpdater = this.uploadStatusUiUpdater.get();
        object.mUploadFileActionFactory = this.uploadFileActionFactory.get();
        object.mDeletePlaylistActionFactory = this.deletePlaylistActionFactory.get();
        object.mFragmentUIHelper = this.fragmentUIHelper.get();
        object.mVaultSyncManager = this.vaultSyncManager.get();
        object.mSyncAllNowMenuHelper = this.syncAllNowMenuHelper.get();
        object.mAddCollectionToPlayNowState = this.addCollectionToPlayNowState.get();
        object.mFavoriteFileActionFactory = this.favoriteFileActionFactory.get();
        object.mToastFactory = this.toastFactory.get();
        object.mMusicManager = this.musicManager.get();
        object.mDateHelper = this.dateHelper.get();
        object.mRepositoryHelperUtils = this.repositoryHelperUtils.get();
        object.mPermissionManager = this.permissionManager.get();
        // Unboxes the Boolean. A null value from the named binding would throw a
        // NullPointerException here, before the superclass fields are injected.
        object.mShowManualUpload = this.showManualUpload.get().booleanValue();
        // Superclass injection runs last, after the fragment's own fields. It sets fields declared
        // on AbstractDataFragment through that class's own adapter.
        this.abstractDataFragment.injectMembers(object);
    }
}
