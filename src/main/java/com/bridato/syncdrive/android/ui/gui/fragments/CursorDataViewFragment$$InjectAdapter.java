/*
 * Supplies CursorDataViewFragment instances and fills their injected fields through the Dagger 1
 * binding graph. The Linker calls attach first, which resolves one binding per dependency and
 * keeps each in a field of this adapter. getDependencies then reports those bindings to the graph.
 * After that, get() builds and fills a new fragment, and injectMembers() fills one that already
 * exists. Both end by letting the AbstractDataFragment members binding set the inherited fields.
 * get() and injectMembers() read the binding fields that attach writes, so calling them before
 * attach ends in a NullPointerException.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.application.SyncListener;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.adapters.ShareDescriptionItemAdapterFactory;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitorFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveDetailsActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveSharedPlaylistInfoActionFactory;
import com.bridato.syncdrive.android.ui.gui.views.FilesFactory;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory;
import com.bridato.syncdrive.android.ui.util.ShareOptionsHelper;
import com.bridato.syncdrive.android.ui.util.ShareStringsHelper;
import com.minonia.cloudshare.ShareManager;
import com.minonia.cloudshare.ShareStateManager;
import com.minonia.cloudshare.api.dto.CsDtoBuilder;
import com.minonia.syncdrive.android.nab.NabManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CursorDataViewFragment$$InjectAdapter extends Binding {
    /**
     * A members-only binding for the superclass: it never produces an AbstractDataFragment, it
     * only sets the superclass's injected fields on an existing object.
     */
    private Binding<AbstractDataFragment> abstractDataFragmentBinding;
    /**
     * Each of these binding fields stays null until attach runs and is read only by injectFields.
     */
    private Binding<ApiConfigManager> apiConfigManagerBinding;
    private Binding<CloudSdkHelper> cloudSdkHelperBinding;
    private Binding<CsDtoBuilder> csDtoBuilderBinding;
    private Binding<DescriptionFilesVisitorFactory> descriptionFilesVisitorFactoryBinding;
    private Binding<DialogFactory> dialogFactoryBinding;
    private Binding<DownloadHelper> downloadHelperBinding;
    private Binding<ErrorDisplayFactory> errorDisplayFactoryBinding;
    private Binding<FilesFactory> filesFactoryBinding;
    private Binding<InstrumentationManager> instrumentationManagerBinding;
    private Binding<NabManager> nabManagerBinding;
    private Binding<RemoteDescriptionFactory> remoteDescriptionFactoryBinding;
    private Binding<RetrieveDetailsActionFactory> retrieveDetailsActionFactoryBinding;
    private Binding<RetrieveSharedPlaylistInfoActionFactory> retrieveSharedPlaylistInfoActionFactoryBinding;
    private Binding<ShareDescriptionItemAdapterFactory> shareDescriptionItemAdapterFactoryBinding;
    private Binding<ShareManager> shareManagerBinding;
    private Binding<ShareOptionsHelper> shareOptionsHelperBinding;
    private Binding<ShareStateManager> shareStateManagerBinding;
    private Binding<ShareStringsHelper> shareStringsHelperBinding;
    private Binding<SyncListener> syncListenerBinding;
    private Binding<ToastFactory> toastFactoryBinding;
    private Binding<WarningFactory> warningFactoryBinding;

    public CursorDataViewFragment$$InjectAdapter() {
        // The arguments are, in order: the provide key (carrying the type parameter), the members
        // key, false so the binding is not a singleton, and the class named as requirer in error
        // messages. Because it is not a singleton, each get() call builds a new fragment.
        super("com.bridato.syncdrive.android.ui.gui.fragments.CursorDataViewFragment<T>", "members/com.bridato.syncdrive.android.ui.gui.fragments.CursorDataViewFragment", false, CursorDataViewFragment.class);
    }

    @Override
    public final void attach(Linker linker) {
        // Each request passes the fragment class as the requirer, so a missing binding is reported
        // against it. It also passes this adapter's class loader, which is used to load the class
        // named by the key. The key strings must match the fully qualified type names exactly, or
        // the graph cannot find a binding for them.
        this.retrieveSharedPlaylistInfoActionFactoryBinding = (Binding<RetrieveSharedPlaylistInfoActionFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveSharedPlaylistInfoActionFactory", CursorDataViewFragment.class, getClass().getClassLoader());
        this.apiConfigManagerBinding = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", CursorDataViewFragment.class, getClass().getClassLoader());
        this.warningFactoryBinding = (Binding<WarningFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory", CursorDataViewFragment.class, getClass().getClassLoader());
        this.shareManagerBinding = (Binding<ShareManager>) linker.requestBinding("com.minonia.cloudshare.ShareManager", CursorDataViewFragment.class, getClass().getClassLoader());
        this.dialogFactoryBinding = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", CursorDataViewFragment.class, getClass().getClassLoader());
        this.shareOptionsHelperBinding = (Binding<ShareOptionsHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.ShareOptionsHelper", CursorDataViewFragment.class, getClass().getClassLoader());
        this.shareDescriptionItemAdapterFactoryBinding = (Binding<ShareDescriptionItemAdapterFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.adapters.ShareDescriptionItemAdapterFactory", CursorDataViewFragment.class, getClass().getClassLoader());
        this.descriptionFilesVisitorFactoryBinding = (Binding<DescriptionFilesVisitorFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitorFactory", CursorDataViewFragment.class, getClass().getClassLoader());
        this.toastFactoryBinding = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", CursorDataViewFragment.class, getClass().getClassLoader());
        this.downloadHelperBinding = (Binding<DownloadHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.fragments.DownloadHelper", CursorDataViewFragment.class, getClass().getClassLoader());
        this.remoteDescriptionFactoryBinding = (Binding<RemoteDescriptionFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory", CursorDataViewFragment.class, getClass().getClassLoader());
        this.csDtoBuilderBinding = (Binding<CsDtoBuilder>) linker.requestBinding("com.minonia.cloudshare.api.dto.CsDtoBuilder", CursorDataViewFragment.class, getClass().getClassLoader());
        this.filesFactoryBinding = (Binding<FilesFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.views.FilesFactory", CursorDataViewFragment.class, getClass().getClassLoader());
        this.shareStringsHelperBinding = (Binding<ShareStringsHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.ShareStringsHelper", CursorDataViewFragment.class, getClass().getClassLoader());
        this.errorDisplayFactoryBinding = (Binding<ErrorDisplayFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory", CursorDataViewFragment.class, getClass().getClassLoader());
        this.syncListenerBinding = (Binding<SyncListener>) linker.requestBinding("com.bridato.syncdrive.android.model.application.SyncListener", CursorDataViewFragment.class, getClass().getClassLoader());
        this.retrieveDetailsActionFactoryBinding = (Binding<RetrieveDetailsActionFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveDetailsActionFactory", CursorDataViewFragment.class, getClass().getClassLoader());
        this.nabManagerBinding = (Binding<NabManager>) linker.requestBinding("com.minonia.syncdrive.android.nab.NabManager", CursorDataViewFragment.class, getClass().getClassLoader());
        this.instrumentationManagerBinding = (Binding<InstrumentationManager>) linker.requestBinding("com.bridato.syncdrive.android.model.analytics.InstrumentationManager", CursorDataViewFragment.class, getClass().getClassLoader());
        this.shareStateManagerBinding = (Binding<ShareStateManager>) linker.requestBinding("com.minonia.cloudshare.ShareStateManager", CursorDataViewFragment.class, getClass().getClassLoader());
        this.cloudSdkHelperBinding = (Binding<CloudSdkHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper", CursorDataViewFragment.class, getClass().getClassLoader());
        // The "members/" prefix asks for the superclass's field injector rather than a provider.
        // The extra flags mean the superclass does not need any injected members of its own, and
        // the binding may be treated as library code.
        this.abstractDataFragmentBinding = (Binding<AbstractDataFragment>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment", CursorDataViewFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public final void getDependencies(Set getBindings, Set injectMembersBindings) {
        // Every binding goes into injectMembersBindings and getBindings is left empty, because the
        // fragment is built with its no-argument constructor. Field injection alone needs these
        // bindings, and the graph uses the set to link and validate them before any injection.
        injectMembersBindings.add(this.retrieveSharedPlaylistInfoActionFactoryBinding);
        injectMembersBindings.add(this.apiConfigManagerBinding);
        injectMembersBindings.add(this.warningFactoryBinding);
        injectMembersBindings.add(this.shareManagerBinding);
        injectMembersBindings.add(this.dialogFactoryBinding);
        injectMembersBindings.add(this.shareOptionsHelperBinding);
        injectMembersBindings.add(this.shareDescriptionItemAdapterFactoryBinding);
        injectMembersBindings.add(this.descriptionFilesVisitorFactoryBinding);
        injectMembersBindings.add(this.toastFactoryBinding);
        injectMembersBindings.add(this.downloadHelperBinding);
        injectMembersBindings.add(this.remoteDescriptionFactoryBinding);
        injectMembersBindings.add(this.csDtoBuilderBinding);
        injectMembersBindings.add(this.filesFactoryBinding);
        injectMembersBindings.add(this.shareStringsHelperBinding);
        injectMembersBindings.add(this.errorDisplayFactoryBinding);
        injectMembersBindings.add(this.syncListenerBinding);
        injectMembersBindings.add(this.retrieveDetailsActionFactoryBinding);
        injectMembersBindings.add(this.nabManagerBinding);
        injectMembersBindings.add(this.instrumentationManagerBinding);
        injectMembersBindings.add(this.shareStateManagerBinding);
        injectMembersBindings.add(this.cloudSdkHelperBinding);
        injectMembersBindings.add(this.abstractDataFragmentBinding);
    }

    @Override
    public final Object get() {
        // A fresh instance on every call. The fields are set right after construction, so
        // constructor code cannot see them.
        CursorDataViewFragment result = new CursorDataViewFragment();
        injectFields(result);
        return result;
    }

    @Override
    public final void injectMembers(Object object) {
        // The path for fragments created outside this binding. A non-CursorDataViewFragment
        // argument fails here with a ClassCastException.
        injectFields((CursorDataViewFragment) object);
    }

    private void injectFields(CursorDataViewFragment object) {
        // Each get() call goes to the dependency's own binding, which decides, by that binding's
        // own scope, whether to return a shared or a new instance.
        object.mRetrieveSharedPlaylistInfoActionFactory = this.retrieveSharedPlaylistInfoActionFactoryBinding.get();
        object.mApiConfigManager = this.apiConfigManagerBinding.get();
        object.mWarningFactory = this.warningFactoryBinding.get();
        object.mShareManager = this.shareManagerBinding.get();
        object.mDialogFactory = this.dialogFactoryBinding.get();
        object.mShareOptionsHelper = this.shareOptionsHelperBinding.get();
        object.mShareDescriptionItemAdapterFactory = this.shareDescriptionItemAdapterFactoryBinding.get();
        object.mDescriptionFilesVisitorFactory = this.descriptionFilesVisitorFactoryBinding.get();
        object.mToastFactory = this.toastFactoryBinding.get();
        object.mDownloadHelper = this.downloadHelperBinding.get();
        object.mRemoteDescriptionFactory = this.remoteDescriptionFactoryBinding.get();
        object.mCsDtoBuilder = this.csDtoBuilderBinding.get();
        object.mFilesFactory = this.filesFactoryBinding.get();
        object.mShareStringsHelper = this.shareStringsHelperBinding.get();
        object.mErrorDisplayFactory = this.errorDisplayFactoryBinding.get();
        object.mSynclistener = this.syncListenerBinding.get();
        object.mRetrieveDetailsActionFactory = this.retrieveDetailsActionFactoryBinding.get();
        object.mNabManager = this.nabManagerBinding.get();
        object.mInstrumentationManager = this.instrumentationManagerBinding.get();
        object.mShareStateManager = this.shareStateManagerBinding.get();
        object.mCloudSdkHelper = this.cloudSdkHelperBinding.get();
        // Runs after all of this class's own fields are set. Without it, the fields declared in
        // AbstractDataFragment would stay unset on both the get() and the injectMembers() path.
        this.abstractDataFragmentBinding.injectMembers(object);
    }
}
