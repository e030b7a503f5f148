/*
 * Injects the dependencies of an AbstractDataFragment instance through Dagger's runtime linker, so
 * the fragment builds none of them itself. The linker first calls attach, which resolves a Binding
 * for each dependency by its key string. It then calls getDependencies, which reports those
 * bindings so the graph can be checked and linked. Only after that does injectMembers pull a value
 * from each binding into the fragment's fields, then pass the same object to the
 * AbstractBaseFragment members binding. The bindings are held in fields between these calls, so
 * injectMembers depends on attach having run first.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.res.Resources;

import com.bridato.syncdrive.android.model.application.ErrorListener;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.homescreen.engine.Engine;
import com.bridato.syncdrive.android.model.util.BundleHelper;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidatorFactory;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveDetailsActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsActionFactory;
import com.bridato.syncdrive.android.ui.gui.views.FilesFactory;
import com.bridato.syncdrive.android.ui.offline.OfflineAccessManager;
import com.bridato.syncdrive.android.ui.util.FragmentMenuHelper;
import com.bridato.syncdrive.android.ui.util.ShareOptionsHelper;
import com.minonia.containers.DetailFormatter;
import com.minonia.storage.preferences.PreferencesEndPoint;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Lives in the fragment's own package so it can assign the fragment's package-private and
 * protected fields directly, without reflection. The "$$InjectAdapter" suffix is how Dagger's
 * runtime finds the adapter for a class.
 */
public final class AbstractDataFragment$$InjectAdapter extends Binding {
    /**
     * Each field holds the binding for one injected field of the fragment. All are null until
     * attach fills them, and injectMembers dereferences every one of them.
     */
    private Binding<LocalCacheValidatorFactory> localCacheValidatorFactoryBinding;
    private Binding<QueryLogicHelper> queryLogicHelperBinding;
    private Binding<FilesFactory> filesFactoryBinding;
    private Binding<Converter> converterBinding;
    private Binding<UpdateItemInfoActionFactory> updateItemInfoActionFactoryBinding;
    private Binding<UpdatePlaylistsAlbumsActionFactory> updatePlaylistsAlbumsActionFactoryBinding;
    private Binding<RetrieveDetailsActionFactory> retrieveDetailsActionFactoryBinding;
    private Binding<FragmentMenuHelper> fragmentMenuHelperBinding;
    private Binding<DeleteFileActionFactory> deleteFileActionFactoryBinding;
    private Binding<WarningFactory> warningFactoryBinding;
    private Binding<BaseActivityUtils> baseActivityUtilsBinding;
    private Binding<ShareOptionsHelper> shareOptionsHelperBinding;
    private Binding<DownloadHelper> downloadHelperBinding;
    /**
     * The fragment gets a Provider rather than a BundleHelper, so it can ask for an instance each
     * time it builds a bundle. The key string in attach must name the Provider type for the linker
     * to match it.
     */
    private Binding<Provider<BundleHelper>> bundleHelperProviderBinding;
    private Binding<Resources> resourcesBinding;
    private Binding<PreferencesEndPoint> preferencesEndPointBinding;
    private Binding<ErrorListener> errorListenerBinding;
    private Binding<DetailFormatter> detailFormatterBinding;
    private Binding<Engine> engineBinding;
    private Binding<GroupDescriptionItemManager> groupDescriptionItemManagerBinding;
    private Binding<OfflineModeManager> offlineModeManagerBinding;
    private Binding<OfflineAccessManager> offlineAccessManagerBinding;
    /**
     * Binding for the supertype's own injected members. It continues injection up the class
     * hierarchy rather than producing a value.
     */
    private Binding<AbstractBaseFragment> baseFragmentBinding;

    /**
     * Assigns the subclass fields first and then delegates to the supertype binding. After this
     * call both AbstractDataFragment's and AbstractBaseFragment's injected fields are set; any
     * field not assigned here stays null in the fragment.
     */
    @Override
    public final void injectMembers(Object target) {
        // The cast throws ClassCastException if the linker passes anything other than an
        // AbstractDataFragment, which the members key given in the constructor ties this binding
        // to.
        AbstractDataFragment fragment = (AbstractDataFragment) target;
        fragment.mLocalCacheValidatorFactory = this.localCacheValidatorFactoryBinding.get();
        fragment.mQueryLogicHelper = this.queryLogicHelperBinding.get();
        fragment.mFilesFactory = this.filesFactoryBinding.get();
        fragment.mConverter = this.converterBinding.get();
        fragment.mUpdateItemInfoFileActionFactory = this.updateItemInfoActionFactoryBinding.get();
        fragment.mUpdatePlaylistsAlbumsActionFactory = this.updatePlaylistsAlbumsActionFactoryBinding.get();
        fragment.mRetrieveDetailsFileActionFactory = this.retrieveDetailsActionFactoryBinding.get();
        fragment.mFragmentMenuHelper = this.fragmentMenuHelperBinding.get();
        fragment.mDeleteFileActionFactory = this.deleteFileActionFactoryBinding.get();
        fragment.mWarningFactory = this.warningFactoryBinding.get();
        fragment.mBaseActivityUtils = this.baseActivityUtilsBinding.get();
        fragment.mShareOptionsHelper = this.shareOptionsHelperBinding.get();
        fragment.mDownloadHelper = this.downloadHelperBinding.get();
        fragment.mBundleHelperProvider = this.bundleHelperProviderBinding.get();
        fragment.mResources = this.resourcesBinding.get();
        fragment.mPep = this.preferencesEndPointBinding.get();
        fragment.mErrorListener = this.errorListenerBinding.get();
        fragment.mDetailFormatter = this.detailFormatterBinding.get();
        fragment.engine = this.engineBinding.get();
        fragment.mGDIManager = this.groupDescriptionItemManagerBinding.get();
        fragment.mOfflineModeManager = this.offlineModeManagerBinding.get();
        fragment.mOfflineAccessManager = this.offlineAccessManagerBinding.get();
        this.baseFragmentBinding.injectMembers(fragment);
    }

    /**
     * The null provide key means this binding can't create fragments, only fill one that already
     * exists, which fits because the Android framework creates fragments. The members key
     * identifies the binding, false marks it as not a singleton, and the class is recorded as what
     * requires it.
     */
    public AbstractDataFragment$$InjectAdapter() {
        super(null, "members/com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment", false, AbstractDataFragment.class);
    }

    /**
     * Each request uses a key that must match exactly the key under which a module or another
     * adapter provides that type, resolved with this class's loader. A mismatch shows up when the
     * linker resolves the graph, not later at injection time.
     */
    @Override
    public final void attach(Linker linker) {
        this.localCacheValidatorFactoryBinding = (Binding<LocalCacheValidatorFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.visitor.LocalCacheValidatorFactory", AbstractDataFragment.class, getClass().getClassLoader());
        this.queryLogicHelperBinding = (Binding<QueryLogicHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper", AbstractDataFragment.class, getClass().getClassLoader());
        this.filesFactoryBinding = (Binding<FilesFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.views.FilesFactory", AbstractDataFragment.class, getClass().getClassLoader());
        this.converterBinding = (Binding<Converter>) linker.requestBinding("com.bridato.syncdrive.android.model.util.Converter", AbstractDataFragment.class, getClass().getClassLoader());
        this.updateItemInfoActionFactoryBinding = (Binding<UpdateItemInfoActionFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactory", AbstractDataFragment.class, getClass().getClassLoader());
        this.updatePlaylistsAlbumsActionFactoryBinding = (Binding<UpdatePlaylistsAlbumsActionFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsActionFactory", AbstractDataFragment.class, getClass().getClassLoader());
        this.retrieveDetailsActionFactoryBinding = (Binding<RetrieveDetailsActionFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveDetailsActionFactory", AbstractDataFragment.class, getClass().getClassLoader());
        this.fragmentMenuHelperBinding = (Binding<FragmentMenuHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.FragmentMenuHelper", AbstractDataFragment.class, getClass().getClassLoader());
        this.deleteFileActionFactoryBinding = (Binding<DeleteFileActionFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileActionFactory", AbstractDataFragment.class, getClass().getClassLoader());
        this.warningFactoryBinding = (Binding<WarningFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory", AbstractDataFragment.class, getClass().getClassLoader());
        this.baseActivityUtilsBinding = (Binding<BaseActivityUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils", AbstractDataFragment.class, getClass().getClassLoader());
        this.shareOptionsHelperBinding = (Binding<ShareOptionsHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.ShareOptionsHelper", AbstractDataFragment.class, getClass().getClassLoader());
        this.downloadHelperBinding = (Binding<DownloadHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.fragments.DownloadHelper", AbstractDataFragment.class, getClass().getClassLoader());
        this.bundleHelperProviderBinding = (Binding<Provider<BundleHelper>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.util.BundleHelper>", AbstractDataFragment.class, getClass().getClassLoader());
        this.resourcesBinding = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", AbstractDataFragment.class, getClass().getClassLoader());
        this.preferencesEndPointBinding = (Binding<PreferencesEndPoint>) linker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint", AbstractDataFragment.class, getClass().getClassLoader());
        this.errorListenerBinding = (Binding<ErrorListener>) linker.requestBinding("com.bridato.syncdrive.android.model.application.ErrorListener", AbstractDataFragment.class, getClass().getClassLoader());
        this.detailFormatterBinding = (Binding<DetailFormatter>) linker.requestBinding("com.minonia.containers.DetailFormatter", AbstractDataFragment.class, getClass().getClassLoader());
        this.engineBinding = (Binding<Engine>) linker.requestBinding("com.bridato.syncdrive.android.model.homescreen.engine.Engine", AbstractDataFragment.class, getClass().getClassLoader());
        this.groupDescriptionItemManagerBinding = (Binding<GroupDescriptionItemManager>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager", AbstractDataFragment.class, getClass().getClassLoader());
        this.offlineModeManagerBinding = (Binding<OfflineModeManager>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager", AbstractDataFragment.class, getClass().getClassLoader());
        this.offlineAccessManagerBinding = (Binding<OfflineAccessManager>) linker.requestBinding("com.bridato.syncdrive.android.ui.offline.OfflineAccessManager", AbstractDataFragment.class, getClass().getClassLoader());
        // The supertype is requested by its "members/" key with two extra flags. False lets the
        // supertype binding exist even if it declares no injected fields. True marks the request
        // as library use, so it is not reported as an unused binding.
        this.baseFragmentBinding = (Binding<AbstractBaseFragment>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment", AbstractDataFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Only the members-injection set is filled, since this binding never provides an instance; the
     * getBindings set is left untouched. The set has to list every binding injectMembers reads, so
     * the linker links them all beforehand.
     */
    @Override
    public final void getDependencies(Set getBindings, Set injectMembersBindings) {
        injectMembersBindings.add(this.localCacheValidatorFactoryBinding);
        injectMembersBindings.add(this.queryLogicHelperBinding);
        injectMembersBindings.add(this.filesFactoryBinding);
        injectMembersBindings.add(this.converterBinding);
        injectMembersBindings.add(this.updateItemInfoActionFactoryBinding);
        injectMembersBindings.add(this.updatePlaylistsAlbumsActionFactoryBinding);
        injectMembersBindings.add(this.retrieveDetailsActionFactoryBinding);
        injectMembersBindings.add(this.fragmentMenuHelperBinding);
        injectMembersBindings.add(this.deleteFileActionFactoryBinding);
        injectMembersBindings.add(this.warningFactoryBinding);
        injectMembersBindings.add(this.baseActivityUtilsBinding);
        injectMembersBindings.add(this.shareOptionsHelperBinding);
        injectMembersBindings.add(this.downloadHelperBinding);
        injectMembersBindings.add(this.bundleHelperProviderBinding);
        injectMembersBindings.add(this.resourcesBinding);
        injectMembersBindings.add(this.preferencesEndPointBinding);
        injectMembersBindings.add(this.errorListenerBinding);
        injectMembersBindings.add(this.detailFormatterBinding);
        injectMembersBindings.add(this.engineBinding);
        injectMembersBindings.add(this.groupDescriptionItemManagerBinding);
        injectMembersBindings.add(this.offlineModeManagerBinding);
        injectMembersBindings.add(this.offlineAccessManagerBinding);
        injectMembersBindings.add(this.baseFragmentBinding);
    }
}
