/*
 * Supplies SettingsFragment instances and fills their @Inject fields for a Dagger 1 object graph.
 * The linker first calls attach, which looks up one Binding per injected field by the key of its
 * type, plus a members binding for AbstractBaseFragment. getDependencies then reports all of them
 * as members-injection dependencies so the graph can link and validate them. After linking, get
 * constructs a new fragment and injectMembers copies a value from each binding into the matching
 * field before handing the object to the superclass binding. attach must run before get or
 * injectMembers, because every Binding field stays null until then.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.StorageMeterTaskFactory;
import com.bridato.syncdrive.android.model.nab.util.NabUtil;
import com.bridato.syncdrive.android.model.util.MemoriesUtils;
import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.bridato.syncdrive.android.model.util.SpanTokensHelper;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.application.SyncDrive;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.offline.OfflineAccessManager;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A per-type factory for Dagger
 * 
 */
public final class SettingsFragment$$InjectAdapter extends Binding<SettingsFragment> {
    private Binding<PreferencesEndPoint> mPep;
    private Binding<NabUtil> mNabUtil;
    private Binding<ErrorDisplayFactory> mErrorDisplayFactory;
    private Binding<ToastFactory> mToastFactory;
    private Binding<StorageMeterTaskFactory> mStorageMeterTaskFactory;
    private Binding<NabUiUtils> mNabUiUtils;
    private Binding<SpanTokensHelper> mSpanTokensHelper;
    private Binding<MemoriesUtils> mMemoriesUtils;
    private Binding<DialogFactory> mDialogFactory;
    private Binding<AuthenticationStorage> mAuthenticationStorage;
    private Binding<SyncDrive> mSyncDrive;
    private Binding<Log> mLog;
    private Binding<NabManager> mNabManager;
    private Binding<InstrumentationManager> mInstrumentationManager;
    private Binding<OfflineAccessManager> mOfflineAccessManager;
    /**
     * Requested with the same key as mPep, so both fragment fields are resolved through one
     * PreferencesEndPoint binding; whether they get the same instance depends on how that binding
     * is scoped.
     */
    private Binding<PreferencesEndPoint> mPreferenceEndPoint;
    private Binding<PackageNameHelper> mPackageNameHelper;
    private Binding<BaseActivityUtils> mBaseActivityUtils;
    /**
     * Members-only binding for AbstractBaseFragment, used to inject the fields the base class
     * declares once this adapter has filled the subclass fields.
     */
    private Binding<AbstractBaseFragment> supertype;

    /**
     * Registers under two keys: the plain class name, for providing new instances, and the
     * members/ key, for injecting into existing ones. NOT_SINGLETON means every get call builds a
     * fresh fragment.
     */
    public SettingsFragment$$InjectAdapter() {
        super("com.bridato.syncdrive.android.ui.nab.fragments.SettingsFragment", "members/com.bridato.syncdrive.android.ui.nab.fragments.SettingsFragment", NOT_SINGLETON, SettingsFragment.class);
    }

    /**
     * Called by the linker while the graph is linked. Each requestBinding names a dependency by
     * its fully qualified type and records SettingsFragment as the requester, so a missing binding
     * can be reported against this class. The class loader of this adapter loads the requested
     * types.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final void attach(Linker linker) {
        mPep = (Binding<PreferencesEndPoint>) linker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint", SettingsFragment.class, getClass().getClassLoader());
        mNabUtil = (Binding<NabUtil>) linker.requestBinding("com.bridato.syncdrive.android.model.nab.util.NabUtil", SettingsFragment.class, getClass().getClassLoader());
        mErrorDisplayFactory = (Binding<ErrorDisplayFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory", SettingsFragment.class, getClass().getClassLoader());
        mToastFactory = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", SettingsFragment.class, getClass().getClassLoader());
        mStorageMeterTaskFactory = (Binding<StorageMeterTaskFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.StorageMeterTaskFactory", SettingsFragment.class, getClass().getClassLoader());
        mNabUiUtils = (Binding<NabUiUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.nab.util.NabUiUtils", SettingsFragment.class, getClass().getClassLoader());
        mSpanTokensHelper = (Binding<SpanTokensHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.util.SpanTokensHelper", SettingsFragment.class, getClass().getClassLoader());
        mMemoriesUtils = (Binding<MemoriesUtils>) linker.requestBinding("com.bridato.syncdrive.android.model.util.MemoriesUtils", SettingsFragment.class, getClass().getClassLoader());
        mDialogFactory = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", SettingsFragment.class, getClass().getClassLoader());
        mAuthenticationStorage = (Binding<AuthenticationStorage>) linker.requestBinding("com.minonia.auth.AuthenticationStorage", SettingsFragment.class, getClass().getClassLoader());
        mSyncDrive = (Binding<SyncDrive>) linker.requestBinding("com.bridato.syncdrive.android.ui.application.SyncDrive", SettingsFragment.class, getClass().getClassLoader());
        mLog = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", SettingsFragment.class, getClass().getClassLoader());
        mNabManager = (Binding<NabManager>) linker.requestBinding("com.minonia.syncdrive.android.nab.NabManager", SettingsFragment.class, getClass().getClassLoader());
        mInstrumentationManager = (Binding<InstrumentationManager>) linker.requestBinding("com.bridato.syncdrive.android.model.analytics.InstrumentationManager", SettingsFragment.class, getClass().getClassLoader());
        mOfflineAccessManager = (Binding<OfflineAccessManager>) linker.requestBinding("com.bridato.syncdrive.android.ui.offline.OfflineAccessManager", SettingsFragment.class, getClass().getClassLoader());
        mPreferenceEndPoint = (Binding<PreferencesEndPoint>) linker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint", SettingsFragment.class, getClass().getClassLoader());
        mPackageNameHelper = (Binding<PackageNameHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.util.PackageNameHelper", SettingsFragment.class, getClass().getClassLoader());
        mBaseActivityUtils = (Binding<BaseActivityUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils", SettingsFragment.class, getClass().getClassLoader());
        // The members/ key asks only for field injection into the base class, not for a way to
        // construct it.
        supertype = (Binding<AbstractBaseFragment>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment", SettingsFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Every binding goes into injectMembersBindings and none into getBindings, because the
     * fragment takes no constructor arguments and all of its dependencies, including the
     * supertype's, arrive through fields.
     */
    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mPep);
        injectMembersBindings.add(mNabUtil);
        injectMembersBindings.add(mErrorDisplayFactory);
        injectMembersBindings.add(mToastFactory);
        injectMembersBindings.add(mStorageMeterTaskFactory);
        injectMembersBindings.add(mNabUiUtils);
        injectMembersBindings.add(mSpanTokensHelper);
        injectMembersBindings.add(mMemoriesUtils);
        injectMembersBindings.add(mDialogFactory);
        injectMembersBindings.add(mAuthenticationStorage);
        injectMembersBindings.add(mSyncDrive);
        injectMembersBindings.add(mLog);
        injectMembersBindings.add(mNabManager);
        injectMembersBindings.add(mInstrumentationManager);
        injectMembersBindings.add(mOfflineAccessManager);
        injectMembersBindings.add(mPreferenceEndPoint);
        injectMembersBindings.add(mPackageNameHelper);
        injectMembersBindings.add(mBaseActivityUtils);
        injectMembersBindings.add(supertype);
    }

    /**
     * Uses the no-argument constructor and injects before returning, so callers only ever receive
     * a fully populated fragment.
     */
    @Override
    public final SettingsFragment get() {
        SettingsFragment result = new SettingsFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Subclass fields are set first and base-class fields last, through the supertype binding.
     * Each get on a dependency binding may create or reuse an instance, depending on that
     * binding's scope. An exception thrown by any of them propagates out and leaves the fragment
     * partly injected.
     */
    @Override
    public final void injectMembers(SettingsFragment object) {
        object.mPep = mPep.get();
        object.mNabUtil = mNabUtil.get();
        object.mErrorDisplayFactory = mErrorDisplayFactory.get();
        object.mToastFactory = mToastFactory.get();
        object.mStorageMeterTaskFactory = mStorageMeterTaskFactory.get();
        object.mNabUiUtils = mNabUiUtils.get();
        object.mSpanTokensHelper = mSpanTokensHelper.get();
        object.mMemoriesUtils = mMemoriesUtils.get();
        object.mDialogFactory = mDialogFactory.get();
        object.mAuthenticationStorage = mAuthenticationStorage.get();
        object.mSyncDrive = mSyncDrive.get();
        object.mLog = mLog.get();
        object.mNabManager = mNabManager.get();
        object.mInstrumentationManager = mInstrumentationManager.get();
        object.mOfflineAccessManager = mOfflineAccessManager.get();
        object.mPreferenceEndPoint = mPreferenceEndPoint.get();
        object.mPackageNameHelper = mPackageNameHelper.get();
        object.mBaseActivityUtils = mBaseActivityUtils.get();
        supertype.injectMembers(object);
    }

}
