/*
 * Dagger 1 binding that builds SettingsDataclassesDialog instances and fills their injected
 * fields. The linker first calls attach, which resolves one binding per injected field plus a
 * members binding for the superclass. getDependencies then reports those bindings so the graph can
 * link them. After that, get creates a fragment through the no-argument constructor, and
 * injectMembers copies each resolved value into the matching field. attach must run before get or
 * injectMembers, because every binding field here stays null until then.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.analytics.adobe.AdobeAnalytics;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.model.nab.util.NabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.ui.application.SyncDrive;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SettingsDataclassesDialog$$InjectAdapter extends Binding<SettingsDataclassesDialog> {
  private Binding<IntentActivityManager> mIntentActivityManager;
  private Binding<ActivityLauncher> mActivityLauncher;
  private Binding<ApiConfigManager> mApiConfigManager;
  private Binding<PermissionManager> mPermissionManager;
  private Binding<NabUtil> mNabUtil;
  private Binding<BaseActivityUtils> mBaseActivityUtils;
  private Binding<NabUiUtils> mNabUiUtils;
  private Binding<SyncDrive> mSyncDrive;
  private Binding<AuthenticationStorage> mAuthenticationStorage;
  private Binding<ToastFactory> mToastFactory;
  private Binding<Log> mLog;
  private Binding<NabManager> mNabManager;
  private Binding<PreferencesEndPoint> mPreferencesEndPoint;
  private Binding<DialogFactory> mDialogFactory;
  private Binding<InstrumentationManager> mInstrumentationManager;
  private Binding<SyncUtils> mSyncUtils;
  private Binding<SyncConfigurationPrefHelper> mSyncConfigurationPrefHelper;
  private Binding<PreferenceManager> mPreferenceManager;
  private Binding<AdobeAnalytics> adobeAnalytics;
  private Binding<CloudSDK> mCloudSDK;
  /**
   * Members-injection binding for AbsSettingsDialogFragment, so that the superclass's own injected
   * fields are filled as well.
   */
  private Binding<AbsSettingsDialogFragment> supertype;

  public SettingsDataclassesDialog$$InjectAdapter() {
    // The plain class name is the key for providing the type, and the "members/" key is for
    // injecting an existing instance. false marks the binding as not a singleton, so each get call
    // returns a new fragment. The fragment class is passed as the object that requires the
    // binding.
    super("com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog", "members/com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog", false, com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog.class);
  }
  @Override
  public final void attach(Linker linker) {
    // Each request names its dependency by fully qualified type name and gives the fragment class
    // as the requester. This adapter's class loader is used to load whatever the linker needs. If
    // a field type in the fragment changes, its key string here must change with it, or linking
    // looks up a different binding.
    mIntentActivityManager = (Binding<IntentActivityManager>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager", com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog.class, getClass().getClassLoader());
    mActivityLauncher = (Binding<ActivityLauncher>) linker.requestBinding("com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher", com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog.class, getClass().getClassLoader());
    mApiConfigManager = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog.class, getClass().getClassLoader());
    mPermissionManager = (Binding<PermissionManager>) linker.requestBinding("com.bridato.syncdrive.android.model.permission.PermissionManager", com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog.class, getClass().getClassLoader());
    mNabUtil = (Binding<NabUtil>) linker.requestBinding("com.bridato.syncdrive.android.model.nab.util.NabUtil", com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog.class, getClass().getClassLoader());
    mBaseActivityUtils = (Binding<BaseActivityUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils", com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog.class, getClass().getClassLoader());
    mNabUiUtils = (Binding<NabUiUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.nab.util.NabUiUtils", com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog.class, getClass().getClassLoader());
    mSyncDrive = (Binding<SyncDrive>) linker.requestBinding("com.bridato.syncdrive.android.ui.application.SyncDrive", com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog.class, getClass().getClassLoader());
    mAuthenticationStorage = (Binding<AuthenticationStorage>) linker.requestBinding("com.minonia.auth.AuthenticationStorage", com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog.class, getClass().getClassLoader());
    mToastFactory = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog.class, getClass().getClassLoader());
    mLog = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog.class, getClass().getClassLoader());
    mNabManager = (Binding<NabManager>) linker.requestBinding("com.minonia.syncdrive.android.nab.NabManager", com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog.class, getClass().getClassLoader());
    mPreferencesEndPoint = (Binding<PreferencesEndPoint>) linker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint", com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog.class, getClass().getClassLoader());
    mDialogFactory = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog.class, getClass().getClassLoader());
    mInstrumentationManager = (Binding<InstrumentationManager>) linker.requestBinding("com.bridato.syncdrive.android.model.analytics.InstrumentationManager", com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog.class, getClass().getClassLoader());
    mSyncUtils = (Binding<SyncUtils>) linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.SyncUtils", com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog.class, getClass().getClassLoader());
    mSyncConfigurationPrefHelper = (Binding<SyncConfigurationPrefHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper", com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog.class, getClass().getClassLoader());
    mPreferenceManager = (Binding<PreferenceManager>) linker.requestBinding("com.bridato.syncdrive.android.model.util.PreferenceManager", com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog.class, getClass().getClassLoader());
    adobeAnalytics = (Binding<AdobeAnalytics>) linker.requestBinding("com.bridato.syncdrive.android.model.analytics.adobe.AdobeAnalytics", com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog.class, getClass().getClassLoader());
    mCloudSDK = (Binding<CloudSDK>) linker.requestBinding("com.minonia.cloudsdk.api.CloudSDK", com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog.class, getClass().getClassLoader());
    // The members/ key asks for the superclass's injector rather than a provider. The trailing
    // false and true let it link without injections of its own and mark it as allowed to come from
    // a library module.
    supertype = (Binding<AbsSettingsDialogFragment>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.nab.fragments.AbsSettingsDialogFragment", com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members set and none into the get set. The fragment is built
    // with a no-argument constructor and receives everything through fields.
    injectMembersBindings.add(mIntentActivityManager);
    injectMembersBindings.add(mActivityLauncher);
    injectMembersBindings.add(mApiConfigManager);
    injectMembersBindings.add(mPermissionManager);
    injectMembersBindings.add(mNabUtil);
    injectMembersBindings.add(mBaseActivityUtils);
    injectMembersBindings.add(mNabUiUtils);
    injectMembersBindings.add(mSyncDrive);
    injectMembersBindings.add(mAuthenticationStorage);
    injectMembersBindings.add(mToastFactory);
    injectMembersBindings.add(mLog);
    injectMembersBindings.add(mNabManager);
    injectMembersBindings.add(mPreferencesEndPoint);
    injectMembersBindings.add(mDialogFactory);
    injectMembersBindings.add(mInstrumentationManager);
    injectMembersBindings.add(mSyncUtils);
    injectMembersBindings.add(mSyncConfigurationPrefHelper);
    injectMembersBindings.add(mPreferenceManager);
    injectMembersBindings.add(adobeAnalytics);
    injectMembersBindings.add(mCloudSDK);
    injectMembersBindings.add(supertype);
  }

  @Override
  public final com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog get() {
    // Uses the public no-argument constructor, so injection never goes through the constructor
    // that takes a tag.
    com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog result = new com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public final void injectMembers(com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog object) {
    // Assigns the fields directly. This works because the fragment's injected fields are
    // package-private or protected and this adapter is in the same package; making one of them
    // private stops this from compiling.
    object.mIntentActivityManager = mIntentActivityManager.get();
    object.mActivityLauncher = mActivityLauncher.get();
    object.mApiConfigManager = mApiConfigManager.get();
    object.mPermissionManager = mPermissionManager.get();
    object.mNabUtil = mNabUtil.get();
    object.mBaseActivityUtils = mBaseActivityUtils.get();
    object.mNabUiUtils = mNabUiUtils.get();
    object.mSyncDrive = mSyncDrive.get();
    object.mAuthenticationStorage = mAuthenticationStorage.get();
    object.mToastFactory = mToastFactory.get();
    object.mLog = mLog.get();
    object.mNabManager = mNabManager.get();
    object.mPreferencesEndPoint = mPreferencesEndPoint.get();
    object.mDialogFactory = mDialogFactory.get();
    object.mInstrumentationManager = mInstrumentationManager.get();
    object.mSyncUtils = mSyncUtils.get();
    object.mSyncConfigurationPrefHelper = mSyncConfigurationPrefHelper.get();
    object.mPreferenceManager = mPreferenceManager.get();
    object.adobeAnalytics = adobeAnalytics.get();
    object.mCloudSDK = mCloudSDK.get();
    // The superclass's fields are filled last by its own binding, so one injectMembers call sets
    // the injected fields of both classes in the hierarchy.
    supertype.injectMembers(object);
  }

}
