/*
 * Dagger binding that builds LogoutReceiver objects and injects their fourteen fields, plus the
 * members declared on the InjectedBroadcastReceiver supertype. The linker calls attach first to
 * resolve one binding per dependency. getDependencies then reports those bindings so the graph can
 * be checked. get or injectMembers reads each binding's value into the matching receiver field. A
 * new LogoutReceiver dependency must be added in all four places: field, attach, getDependencies
 * and injectMembers. A key string naming a different type than its field would fail at the cast in
 * injectMembers.
 */
package com.bridato.syncdrive.android.ui.receiver;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.model.nab.util.NabUtil;
import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.bridato.syncdrive.android.model.util.PackageSignatureHelper;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.ui.application.SyncDrive;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.LogOutTaskFactory;
import com.minonia.android.dagger.tools.InjectedBroadcastReceiver;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LogoutReceiver$$InjectAdapter extends Binding<LogoutReceiver>
{
  /**
   * Binding for the LogOutTaskFactory that injectMembers stores in mLogOutTaskFactory.
   */
  private Binding<LogOutTaskFactory> injectFields;
  private Binding<PackageSignatureHelper> packageSignatureHelperBinding;
  private Binding<PackageNameHelper> packageNameHelperBinding;
  private Binding<SyncConfigurationPrefHelper> syncConfigPrefHelperBinding;
  private Binding<ApiConfigManager> apiConfigManagerBinding;
  private Binding<IntentActivityManager> intentActivityManagerBinding;
  private Binding<Log> logBinding;
  private Binding<NabUtil> nabUtilBinding;
  private Binding<BaseActivityUtils> baseActivityUtilsBinding;
  private Binding<AuthenticationStorage> authenticationStorageBinding;
  private Binding<SyncDrive> syncDriveBinding;
  private Binding<NabUiUtils> nabUiUtilsBinding;
  private Binding<PreferencesEndPoint> preferencesEndPointBinding;
  private Binding<NabManager> nabManagerBinding;
  /**
   * Members binding of the supertype, used only to inject fields declared on
   * InjectedBroadcastReceiver, never to create an instance.
   */
  private Binding<InjectedBroadcastReceiver> injectedBroadcastReceiverBinding;

  public LogoutReceiver$$InjectAdapter()
  {
    // The first key is the provision key and the members/ prefixed key is the field-injection key;
    // false marks the binding as not a singleton, so each get returns a new receiver.
    super("com.bridato.syncdrive.android.ui.receiver.LogoutReceiver", "members/com.bridato.syncdrive.android.ui.receiver.LogoutReceiver", false, LogoutReceiver.class);
  }

  public final void attach(Linker paramLinker)
  {
    // Each request names the dependency by its fully qualified type name and gives LogoutReceiver
    // as the class that needs it, so an error about a missing binding can name LogoutReceiver.
    this.injectFields = (Binding<LogOutTaskFactory>) paramLinker.requestBinding("com.bridato.syncdrive.android.ui.util.LogOutTaskFactory", LogoutReceiver.class, getClass().getClassLoader());
    this.packageSignatureHelperBinding = (Binding<PackageSignatureHelper>) paramLinker.requestBinding("com.bridato.syncdrive.android.model.util.PackageSignatureHelper", LogoutReceiver.class, getClass().getClassLoader());
    this.packageNameHelperBinding = (Binding<PackageNameHelper>) paramLinker.requestBinding("com.bridato.syncdrive.android.model.util.PackageNameHelper", LogoutReceiver.class, getClass().getClassLoader());
    this.syncConfigPrefHelperBinding = (Binding<SyncConfigurationPrefHelper>) paramLinker.requestBinding("com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper", LogoutReceiver.class, getClass().getClassLoader());
    this.apiConfigManagerBinding = (Binding<ApiConfigManager>) paramLinker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", LogoutReceiver.class, getClass().getClassLoader());
    this.intentActivityManagerBinding = (Binding<IntentActivityManager>) paramLinker.requestBinding("com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager", LogoutReceiver.class, getClass().getClassLoader());
    this.logBinding = (Binding<Log>) paramLinker.requestBinding("com.minonia.util.Log", LogoutReceiver.class, getClass().getClassLoader());
    this.nabUtilBinding = (Binding<NabUtil>) paramLinker.requestBinding("com.bridato.syncdrive.android.model.nab.util.NabUtil", LogoutReceiver.class, getClass().getClassLoader());
    this.baseActivityUtilsBinding = (Binding<BaseActivityUtils>) paramLinker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils", LogoutReceiver.class, getClass().getClassLoader());
    this.authenticationStorageBinding = (Binding<AuthenticationStorage>) paramLinker.requestBinding("com.minonia.auth.AuthenticationStorage", LogoutReceiver.class, getClass().getClassLoader());
    this.syncDriveBinding = (Binding<SyncDrive>) paramLinker.requestBinding("com.bridato.syncdrive.android.ui.application.SyncDrive", LogoutReceiver.class, getClass().getClassLoader());
    this.nabUiUtilsBinding = (Binding<NabUiUtils>) paramLinker.requestBinding("com.bridato.syncdrive.android.ui.nab.util.NabUiUtils", LogoutReceiver.class, getClass().getClassLoader());
    this.preferencesEndPointBinding = (Binding<PreferencesEndPoint>) paramLinker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint", LogoutReceiver.class, getClass().getClassLoader());
    this.nabManagerBinding = (Binding<NabManager>) paramLinker.requestBinding("com.minonia.syncdrive.android.nab.NabManager", LogoutReceiver.class, getClass().getClassLoader());
    // The members/ key asks for the supertype's field injector; the trailing false and true are
    // the linker's mustHaveInjections and library flags, so the supertype is accepted even if it
    // declares no injected fields.
    this.injectedBroadcastReceiverBinding = (Binding<InjectedBroadcastReceiver>) paramLinker.requestBinding("members/com.minonia.android.dagger.tools.InjectedBroadcastReceiver", LogoutReceiver.class, getClass().getClassLoader(), false, true);
  }

  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // Every binding, the supertype's included, goes into the members-injection set and nothing
    // into getBindings, because LogoutReceiver is built with its no-argument constructor and has
    // no constructor dependencies.
    injectMembersBindings.add(this.injectFields);
    injectMembersBindings.add(this.packageSignatureHelperBinding);
    injectMembersBindings.add(this.packageNameHelperBinding);
    injectMembersBindings.add(this.syncConfigPrefHelperBinding);
    injectMembersBindings.add(this.apiConfigManagerBinding);
    injectMembersBindings.add(this.intentActivityManagerBinding);
    injectMembersBindings.add(this.logBinding);
    injectMembersBindings.add(this.nabUtilBinding);
    injectMembersBindings.add(this.baseActivityUtilsBinding);
    injectMembersBindings.add(this.authenticationStorageBinding);
    injectMembersBindings.add(this.syncDriveBinding);
    injectMembersBindings.add(this.nabUiUtilsBinding);
    injectMembersBindings.add(this.preferencesEndPointBinding);
    injectMembersBindings.add(this.nabManagerBinding);
    injectMembersBindings.add(this.injectedBroadcastReceiverBinding);
  }

  public final LogoutReceiver get()
  {
    // The receiver is fully injected before it is returned, so callers never get an instance with
    // unset fields.
    LogoutReceiver localLogoutReceiver = new LogoutReceiver();
    injectMembers(localLogoutReceiver);
    return localLogoutReceiver;
  }

  public final void injectMembers(LogoutReceiver paramLogoutReceiver)
  {
    // Values are fetched from the bindings at injection time, so each receiver gets whatever
    // instance the graph supplies for that type at that moment.
    paramLogoutReceiver.mLogOutTaskFactory = ((LogOutTaskFactory)this.injectFields.get());
    paramLogoutReceiver.mPackageSignatureHelper = ((PackageSignatureHelper)this.packageSignatureHelperBinding.get());
    paramLogoutReceiver.mPackageNameHelper = ((PackageNameHelper)this.packageNameHelperBinding.get());
    paramLogoutReceiver.mSyncConfigurationPrefHelper = ((SyncConfigurationPrefHelper)this.syncConfigPrefHelperBinding.get());
    paramLogoutReceiver.mApiConfigManager = ((ApiConfigManager)this.apiConfigManagerBinding.get());
    paramLogoutReceiver.mInjectIntentActivityManager = ((IntentActivityManager)this.intentActivityManagerBinding.get());
    paramLogoutReceiver.mLog = ((Log)this.logBinding.get());
    paramLogoutReceiver.mNabUtil = ((NabUtil)this.nabUtilBinding.get());
    paramLogoutReceiver.mBaseActivityUtils = ((BaseActivityUtils)this.baseActivityUtilsBinding.get());
    paramLogoutReceiver.mAuthenticationStorage = ((AuthenticationStorage)this.authenticationStorageBinding.get());
    paramLogoutReceiver.mSyncDrive = ((SyncDrive)this.syncDriveBinding.get());
    paramLogoutReceiver.mNabUiUtils = ((NabUiUtils)this.nabUiUtilsBinding.get());
    paramLogoutReceiver.mPep = ((PreferencesEndPoint)this.preferencesEndPointBinding.get());
    paramLogoutReceiver.mNabManager = ((NabManager)this.nabManagerBinding.get());
    // Supertype fields are injected last, after the receiver's own fields; attach must already
    // have run, or every binding field here is still null.
    this.injectedBroadcastReceiverBinding.injectMembers(paramLogoutReceiver);
  }
}
