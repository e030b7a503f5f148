/*
 * Wires the fragment's injected fields to Dagger's object graph. attach asks the Linker for one
 * binding per injected field, keyed by type name (with a @Named qualifier for the two Boolean
 * fields), plus a members binding for InjectedListFragment. getDependencies reports all of these
 * as members-injection dependencies, so the graph checks them before any fragment is injected.
 * injectMembers copies each binding's current value into the matching fragment field and then lets
 * the superclass binding fill the inherited fields. attach must run first, because every binding
 * field stays null until it does.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.homescreen.engine.Engine;
import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.bridato.syncdrive.android.model.util.PackageSignatureHelper;
import com.bridato.syncdrive.android.model.util.SpanTokensHelper;
import com.bridato.syncdrive.android.ui.application.SyncDrive;
import com.bridato.syncdrive.android.ui.features.FeatureSetImpl;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.music.MusicManager;
import com.minonia.android.dagger.tools.InjectedListFragment;
import com.minonia.android.vault.sync.AccountManagerUtils;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudshare.ShareStateManager;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injection adapter for {@link SlidingMenuFragment}.
 */
public final class SlidingMenuFragment$$InjectAdapter extends Binding<SlidingMenuFragment> {
  /**
   * One binding per injected field of the fragment, plus the superclass binding at the end; all
   * are null until attach assigns them.
   */
  private Binding<Log> mLog;
  private Binding<ApiConfigManager> mApiConfigManager;
  private Binding<DialogFactory> mDialogFactory;
  private Binding<BaseActivityUtils> mBaseActivityUtils;
  private Binding<NabManager> mNabManager;
  private Binding<OfflineModeManager> mOfflineModeManager;
  private Binding<SyncDrive> mSyncDrive;
  private Binding<AuthenticationStorage> mAuthenticationStorage;
  private Binding<AccountManagerUtils> mAccountManagerUtils;
  private Binding<ShareStateManager> mShareStateManager;
  private Binding<MusicManager> mMusicManager;
  /**
   * Bound as Provider<PackageSignatureHelper>, so the fragment receives the provider itself and
   * calls get() only when it needs a helper, as performLogout does.
   */
  private Binding<Provider<PackageSignatureHelper>> mPackageSignatureHelperProvider;
  private Binding<PackageNameHelper> mPackageNameHelper;
  private Binding<Engine> mEngine;
  private Binding<FeatureSetImpl> mFeatureSet;
  private Binding<SpanTokensHelper> mSpanTokensHelper;
  private Binding<CloudSDK> mCloudSDK;
  private Binding<Boolean> mEnableLogOut;
  private Binding<Boolean> mShowManualUpload;
  /**
   * Members-only binding for the superclass: it fills inherited fields and is never used to
   * construct anything.
   */
  private Binding<InjectedListFragment> supertype;

  public SlidingMenuFragment$$InjectAdapter() {
    // Dagger's Binding takes the provide key (the class name), the members key (the same name with
    // a "members/" prefix), the singleton flag, and the object reported as requiring it; false
    // means each get() builds a new fragment.
    super("com.bridato.syncdrive.android.ui.gui.fragments.SlidingMenuFragment", "members/com.bridato.syncdrive.android.ui.gui.fragments.SlidingMenuFragment", false, SlidingMenuFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Every key string must match the key the providing module registers exactly, or linking
    // fails; SlidingMenuFragment.class is passed as the requirer, so a failure names this
    // fragment.
    mLog = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", SlidingMenuFragment.class, getClass().getClassLoader());
    mApiConfigManager = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", SlidingMenuFragment.class, getClass().getClassLoader());
    mDialogFactory = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", SlidingMenuFragment.class, getClass().getClassLoader());
    mBaseActivityUtils = (Binding<BaseActivityUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils", SlidingMenuFragment.class, getClass().getClassLoader());
    mNabManager = (Binding<NabManager>) linker.requestBinding("com.minonia.syncdrive.android.nab.NabManager", SlidingMenuFragment.class, getClass().getClassLoader());
    mOfflineModeManager = (Binding<OfflineModeManager>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager", SlidingMenuFragment.class, getClass().getClassLoader());
    mSyncDrive = (Binding<SyncDrive>) linker.requestBinding("com.bridato.syncdrive.android.ui.application.SyncDrive", SlidingMenuFragment.class, getClass().getClassLoader());
    mAuthenticationStorage = (Binding<AuthenticationStorage>) linker.requestBinding("com.minonia.auth.AuthenticationStorage", SlidingMenuFragment.class, getClass().getClassLoader());
    mAccountManagerUtils = (Binding<AccountManagerUtils>) linker.requestBinding("com.minonia.android.vault.sync.AccountManagerUtils", SlidingMenuFragment.class, getClass().getClassLoader());
    mShareStateManager = (Binding<ShareStateManager>) linker.requestBinding("com.minonia.cloudshare.ShareStateManager", SlidingMenuFragment.class, getClass().getClassLoader());
    mMusicManager = (Binding<MusicManager>) linker.requestBinding("com.bridato.syncdrive.android.ui.music.MusicManager", SlidingMenuFragment.class, getClass().getClassLoader());
    // The key is the Provider-wrapped type, so a plain PackageSignatureHelper binding would not
    // satisfy this request.
    mPackageSignatureHelperProvider = (Binding<Provider<PackageSignatureHelper>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.util.PackageSignatureHelper>", SlidingMenuFragment.class, getClass().getClassLoader());
    mPackageNameHelper = (Binding<PackageNameHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.util.PackageNameHelper", SlidingMenuFragment.class, getClass().getClassLoader());
    mEngine = (Binding<Engine>) linker.requestBinding("com.bridato.syncdrive.android.model.homescreen.engine.Engine", SlidingMenuFragment.class, getClass().getClassLoader());
    mFeatureSet = (Binding<FeatureSetImpl>) linker.requestBinding("com.bridato.syncdrive.android.ui.features.FeatureSetImpl", SlidingMenuFragment.class, getClass().getClassLoader());
    mSpanTokensHelper = (Binding<SpanTokensHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.util.SpanTokensHelper", SlidingMenuFragment.class, getClass().getClassLoader());
    mCloudSDK = (Binding<CloudSDK>) linker.requestBinding("com.minonia.cloudsdk.api.CloudSDK", SlidingMenuFragment.class, getClass().getClassLoader());
    // The value inside the key must equal the @Named value on the fragment's field
    // ("enable_log_out" here, "show_manual_upload" on the next line), or the wrong Boolean, or
    // none, is found.
    mEnableLogOut = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=enable_log_out)/java.lang.Boolean", SlidingMenuFragment.class, getClass().getClassLoader());
    mShowManualUpload = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=show_manual_upload)/java.lang.Boolean", SlidingMenuFragment.class, getClass().getClassLoader());
    // Uses the "members/" key with two extra flags that the field requests do not pass, so only
    // field injection of the superclass is requested and no way of building it.
    supertype = (Binding<InjectedListFragment>) linker.requestBinding("members/com.minonia.android.dagger.tools.InjectedListFragment", SlidingMenuFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependencies for an instance of this class.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings gets nothing because the fragment is created with its no-argument constructor;
    // every dependency goes through members injection.
    injectMembersBindings.add(mLog);
    injectMembersBindings.add(mApiConfigManager);
    injectMembersBindings.add(mDialogFactory);
    injectMembersBindings.add(mBaseActivityUtils);
    injectMembersBindings.add(mNabManager);
    injectMembersBindings.add(mOfflineModeManager);
    injectMembersBindings.add(mSyncDrive);
    injectMembersBindings.add(mAuthenticationStorage);
    injectMembersBindings.add(mAccountManagerUtils);
    injectMembersBindings.add(mShareStateManager);
    injectMembersBindings.add(mMusicManager);
    injectMembersBindings.add(mPackageSignatureHelperProvider);
    injectMembersBindings.add(mPackageNameHelper);
    injectMembersBindings.add(mEngine);
    injectMembersBindings.add(mFeatureSet);
    injectMembersBindings.add(mSpanTokensHelper);
    injectMembersBindings.add(mCloudSDK);
    injectMembersBindings.add(mEnableLogOut);
    injectMembersBindings.add(mShowManualUpload);
    // Including the superclass binding lets graph validation also cover the fields
    // InjectedListFragment declares.
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates a new instance and injects its members.
   */
  @Override
  public SlidingMenuFragment get() {
    // The plain constructor leaves every injected field at its default until injectMembers runs on
    // the next line.
    SlidingMenuFragment result = new SlidingMenuFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject dependencies into an instance of this class.
   */
  @Override
  public void injectMembers(SlidingMenuFragment object) {
    // Fields declared in this fragment are assigned first and the superclass fields last, through
    // the supertype binding.
    object.mLog = mLog.get();
    object.mApiConfigManager = mApiConfigManager.get();
    object.mDialogFactory = mDialogFactory.get();
    object.mBaseActivityUtils = mBaseActivityUtils.get();
    object.mNabManager = mNabManager.get();
    object.mOfflineModeManager = mOfflineModeManager.get();
    object.mSyncDrive = mSyncDrive.get();
    object.mAuthenticationStorage = mAuthenticationStorage.get();
    object.mAccountManagerUtils = mAccountManagerUtils.get();
    object.mShareStateManager = mShareStateManager.get();
    object.mMusicManager = mMusicManager.get();
    object.mPackageSignatureHelperProvider = mPackageSignatureHelperProvider.get();
    object.mPackageNameHelper = mPackageNameHelper.get();
    object.mEngine = mEngine.get();
    object.mFeatureSet = mFeatureSet.get();
    object.mSpanTokensHelper = mSpanTokensHelper.get();
    object.mCloudSDK = mCloudSDK.get();
    // Each Boolean from the binding is auto-unboxed into a boolean field, so a null value would
    // throw NullPointerException here or on the next line.
    object.mEnableLogOut = mEnableLogOut.get();
    object.mShowManualUpload = mShowManualUpload.get();
    // Fills the fields declared in InjectedListFragment through that class's own members binding.
    supertype.injectMembers(object);
  }
}
