/*
 * Dagger binding that builds a `BackupActionActivity` and fills its injected fields. `attach`
 * looks up one binding per dependency by its key. `getDependencies` reports them to the graph.
 * `get` or `injectMembers` then copies each dependency's value into the activity. `attach` must
 * run before `get` or `injectMembers`, because every binding field stays null until then. The
 * `BaseActivity` members binding is applied last, so the supertype's own injected fields are
 * filled as well.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionChecker;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.util.sync.SyncState;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.SyncAllNowMenuHelper;
import com.minonia.storage.preferences.PreferencesEndPoint;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BackupActionActivity$$InjectAdapter extends Binding<BackupActionActivity> {
  /**
   * Each field holds the binding the linker returned for one dependency of the activity; `attach`
   * sets them and `injectMembers` reads them.
   */
  private Binding<PreferencesEndPoint> preferencesEndPointBinding;
  private Binding<SyncUtils> syncUtilsBinding;
  private Binding<SyncConfigurationPrefHelper> syncConfigurationPrefHelperBinding;
  private Binding<DialogFactory> dialogFactoryBinding;
  private Binding<LocalDescriptionChecker> localDescriptionCheckerBinding;
  private Binding<Converter> converterBinding;
  private Binding<NabUiUtils> nabUiUtilsBinding;
  private Binding<SyncState> syncStateBinding;
  private Binding<SyncAllNowMenuHelper> syncAllNowMenuHelperBinding;
  private Binding<BaseActivity> baseActivityBinding;

  public BackupActionActivity$$InjectAdapter() {
    // The arguments are the provide key (the class name), the members-injection key (the same name
    // with a "members/" prefix), false for not singleton (so each `get` builds a new activity),
    // and the class the binding is for.
    super("com.bridato.syncdrive.android.ui.gui.activities.BackupActionActivity", "members/com.bridato.syncdrive.android.ui.gui.activities.BackupActionActivity", false, BackupActionActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // `BackupActionActivity.class` is passed as the requester, so the linker can name it if a
    // dependency cannot be resolved; the class loader comes from this adapter.
    preferencesEndPointBinding = (Binding<PreferencesEndPoint>) linker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint", BackupActionActivity.class, getClass().getClassLoader());
    syncUtilsBinding = (Binding<SyncUtils>) linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.SyncUtils", BackupActionActivity.class, getClass().getClassLoader());
    syncConfigurationPrefHelperBinding = (Binding<SyncConfigurationPrefHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper", BackupActionActivity.class, getClass().getClassLoader());
    dialogFactoryBinding = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", BackupActionActivity.class, getClass().getClassLoader());
    localDescriptionCheckerBinding = (Binding<LocalDescriptionChecker>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionChecker", BackupActionActivity.class, getClass().getClassLoader());
    converterBinding = (Binding<Converter>) linker.requestBinding("com.bridato.syncdrive.android.model.util.Converter", BackupActionActivity.class, getClass().getClassLoader());
    nabUiUtilsBinding = (Binding<NabUiUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.nab.util.NabUiUtils", BackupActionActivity.class, getClass().getClassLoader());
    syncStateBinding = (Binding<SyncState>) linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.SyncState", BackupActionActivity.class, getClass().getClassLoader());
    syncAllNowMenuHelperBinding = (Binding<SyncAllNowMenuHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.SyncAllNowMenuHelper", BackupActionActivity.class, getClass().getClassLoader());
    // This asks for the members binding of the supertype rather than a provider. The two extra
    // flags say the supertype need not have injections of its own and is treated as library code.
    baseActivityBinding = (Binding<BaseActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.BaseActivity", BackupActionActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members-injection set and none into `getBindings`, because
    // the activity is built with a no-argument constructor and all dependencies arrive through
    // fields.
    injectMembersBindings.add(preferencesEndPointBinding);
    injectMembersBindings.add(syncUtilsBinding);
    injectMembersBindings.add(syncConfigurationPrefHelperBinding);
    injectMembersBindings.add(dialogFactoryBinding);
    injectMembersBindings.add(localDescriptionCheckerBinding);
    injectMembersBindings.add(converterBinding);
    injectMembersBindings.add(nabUiUtilsBinding);
    injectMembersBindings.add(syncStateBinding);
    injectMembersBindings.add(syncAllNowMenuHelperBinding);
    injectMembersBindings.add(baseActivityBinding);
  }

  @Override
  public BackupActionActivity get() {
    // The activity is created with its no-argument constructor and then field-injected, so the
    // instance `get` returns has every injected field filled.
    BackupActionActivity result = new BackupActionActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BackupActionActivity object) {
    // Each `get` asks the dependency's binding for a value, and that value is stored straight into
    // the package-visible field of the activity.
    object.mPreferencesEndPoint = preferencesEndPointBinding.get();
    object.mSyncUtils = syncUtilsBinding.get();
    object.mSyncConfigurationPrefHelper = syncConfigurationPrefHelperBinding.get();
    object.mDialogFactory = dialogFactoryBinding.get();
    object.mLocalDescriptionChecker = localDescriptionCheckerBinding.get();
    object.mConverter = converterBinding.get();
    object.mNabUiUtils = nabUiUtilsBinding.get();
    object.mSyncState = syncStateBinding.get();
    object.mSyncAllNowMenuHelper = syncAllNowMenuHelperBinding.get();
    // The supertype members binding runs after the activity's own fields are set, so the fields
    // `BaseActivity` declares are injected as well.
    baseActivityBinding.injectMembers(object);
  }

}
