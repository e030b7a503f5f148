/*
 * Fills the dependency fields of AbstractLauncherActivity, then passes the same object on to
 * BaseActivity's members binding. attach has to run before injectMembers, because it asks the
 * Linker for each binding by key and stores them in the fields below. getDependencies reports
 * those bindings so they can be linked first. injectMembers then reads one instance from each
 * binding into the matching protected field.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.model.util.listeners.StorageState;
import com.minonia.android.vault.sync.VaultSyncManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Members-injection binding for the {@code @Inject} fields of AbstractLauncherActivity.
 */
public final class AbstractLauncherActivity$$InjectAdapter extends Binding<AbstractLauncherActivity> {
  /**
   * These six bindings start out null and are filled by attach. After that, injectMembers only
   * reads them.
   */
  private Binding<PreferenceManager> preferenceManagerBinding;
  private Binding<StorageState> storageStateBinding;
  private Binding<ToastFactory> toastFactoryBinding;
  private Binding<IntentActivityManager> intentActivityManagerBinding;
  private Binding<VaultSyncManager> vaultSyncManagerBinding;
  private Binding<com.bridato.syncdrive.android.ui.gui.activities.BaseActivity> baseActivityBinding;

  /**
   * The null provide key limits this binding to injecting an activity that already exists. The
   * false flag means it is not a singleton.
   */
  public AbstractLauncherActivity$$InjectAdapter() {
    super(null, "members/com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity", false, com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key has to match, character for character, the fully qualified name under which a
    // module or inject adapter registers the type, or linking fails for that key.
    preferenceManagerBinding = (Binding<PreferenceManager>) linker.requestBinding("com.bridato.syncdrive.android.model.util.PreferenceManager", com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity.class, getClass().getClassLoader());
    storageStateBinding = (Binding<StorageState>) linker.requestBinding("com.bridato.syncdrive.android.model.util.listeners.StorageState", com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity.class, getClass().getClassLoader());
    toastFactoryBinding = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity.class, getClass().getClassLoader());
    intentActivityManagerBinding = (Binding<IntentActivityManager>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager", com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity.class, getClass().getClassLoader());
    vaultSyncManagerBinding = (Binding<VaultSyncManager>) linker.requestBinding("com.minonia.android.vault.sync.VaultSyncManager", com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity.class, getClass().getClassLoader());
    // The supertype is requested by its members key, so that injectMembers can pass this object on
    // to BaseActivity's adapter.
    baseActivityBinding = (Binding<com.bridato.syncdrive.android.ui.gui.activities.BaseActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.BaseActivity", com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six bindings are listed as members-injection dependencies, and none as get dependencies,
    // because this class never creates an activity.
    injectMembersBindings.add(preferenceManagerBinding);
    injectMembersBindings.add(storageStateBinding);
    injectMembersBindings.add(toastFactoryBinding);
    injectMembersBindings.add(intentActivityManagerBinding);
    injectMembersBindings.add(vaultSyncManagerBinding);
    injectMembersBindings.add(baseActivityBinding);
  }

  @Override
  public void injectMembers(AbstractLauncherActivity object) {
    // The protected fields can be assigned from here because this adapter is in the same package
    // as the activity.
    object.mPreferenceManager = preferenceManagerBinding.get();
    object.mStorageState = storageStateBinding.get();
    object.mToastFactory = toastFactoryBinding.get();
    object.mIntentActivityManager = intentActivityManagerBinding.get();
    object.mVaultSyncManager = vaultSyncManagerBinding.get();
    // BaseActivity's fields are injected last, once all of this class's own fields have been set.
    baseActivityBinding.injectMembers(object);
  }
}
