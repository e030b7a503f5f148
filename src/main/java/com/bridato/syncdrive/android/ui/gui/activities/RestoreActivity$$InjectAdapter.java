package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.RestoreUtils;
import com.bridato.syncdrive.android.model.util.PackageSignatureHelper;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that fills RestoreActivity's eight injected fields and then hands off to the
 * BaseActivity members binding. attach resolves each dependency through the Linker by its
 * class-name key, and must run before getDependencies, get or injectMembers use the stored
 * bindings. get builds a new activity and injects it, while injectMembers fills an instance that
 * already exists.
 */
public final class RestoreActivity$$InjectAdapter extends Binding<RestoreActivity> {
  private Binding<Log> logBinding;
  private Binding<ToastFactory> toastFactoryBinding;
  private Binding<PackageSignatureHelper> packageSignatureHelperBinding;
  private Binding<ActivityRuntimeState> activityRuntimeStateBinding;
  private Binding<InstrumentationManager> instrumentationManagerBinding;
  private Binding<RestoreUtils> restoreUtilsBinding;
  private Binding<WarningFactory> warningFactoryBinding;
  private Binding<PreferencesEndPoint> preferencesEndPointBinding;
  private Binding<BaseActivity> baseActivityBinding;

  public RestoreActivity$$InjectAdapter() {
    // The first key lets the type be requested directly, and the "members/" key serves field
    // injection; false marks the binding as not a singleton.
    super("com.bridato.syncdrive.android.ui.gui.activities.RestoreActivity", "members/com.bridato.syncdrive.android.ui.gui.activities.RestoreActivity", false, RestoreActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is the dependency's fully qualified class name, with RestoreActivity named as the
    // type that requires it and this adapter's class loader used for loading.
    logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", RestoreActivity.class, getClass().getClassLoader());
    toastFactoryBinding = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", RestoreActivity.class, getClass().getClassLoader());
    packageSignatureHelperBinding = (Binding<PackageSignatureHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.util.PackageSignatureHelper", RestoreActivity.class, getClass().getClassLoader());
    activityRuntimeStateBinding = (Binding<ActivityRuntimeState>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState", RestoreActivity.class, getClass().getClassLoader());
    instrumentationManagerBinding = (Binding<InstrumentationManager>) linker.requestBinding("com.bridato.syncdrive.android.model.analytics.InstrumentationManager", RestoreActivity.class, getClass().getClassLoader());
    restoreUtilsBinding = (Binding<RestoreUtils>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.RestoreUtils", RestoreActivity.class, getClass().getClassLoader());
    warningFactoryBinding = (Binding<WarningFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory", RestoreActivity.class, getClass().getClassLoader());
    preferencesEndPointBinding = (Binding<PreferencesEndPoint>) linker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint", RestoreActivity.class, getClass().getClassLoader());
    // Only the supertype members binding uses the longer overload; its flags ask for it without
    // requiring injectable fields and mark it as a library binding.
    baseActivityBinding = (Binding<BaseActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.BaseActivity", RestoreActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members-injection set and none into getBindings, because get()
    // needs nothing beyond the no-argument constructor.
    injectMembersBindings.add(logBinding);
    injectMembersBindings.add(toastFactoryBinding);
    injectMembersBindings.add(packageSignatureHelperBinding);
    injectMembersBindings.add(activityRuntimeStateBinding);
    injectMembersBindings.add(instrumentationManagerBinding);
    injectMembersBindings.add(restoreUtilsBinding);
    injectMembersBindings.add(warningFactoryBinding);
    injectMembersBindings.add(preferencesEndPointBinding);
    injectMembersBindings.add(baseActivityBinding);
  }

  @Override
  public RestoreActivity get() {
    RestoreActivity result = new RestoreActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RestoreActivity object) {
    // Fields are assigned in the same order the bindings were requested. Each get() asks the
    // resolved binding for an instance, so whether an instance is shared is decided by that
    // binding, not here.
    object.mLog = logBinding.get();
    object.mToastFactory = toastFactoryBinding.get();
    object.mPackageSignatureHelper = packageSignatureHelperBinding.get();
    object.mActivityRuntimeState = activityRuntimeStateBinding.get();
    object.mInstrumentationManager = instrumentationManagerBinding.get();
    object.mRestoreUtils = restoreUtilsBinding.get();
    object.mWarningFactory = warningFactoryBinding.get();
    object.mPreferencesEndPoint = preferencesEndPointBinding.get();
    // Called last, so the inherited BaseActivity fields are filled on the same object after
    // RestoreActivity's own fields.
    baseActivityBinding.injectMembers(object);
  }

}
