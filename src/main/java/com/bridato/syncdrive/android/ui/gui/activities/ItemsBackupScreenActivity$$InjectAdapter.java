/*
 * Injects the dependencies of ItemsBackupScreenActivity for Dagger 1, through the Binding
 * contract. attach looks up one binding per injected field, plus a members binding for
 * AbstractLauncherActivity. getDependencies reports them all as members-injection dependencies.
 * injectMembers copies each binding's value into the activity's fields, then lets the superclass
 * binding fill the inherited fields. attach has to run before get or injectMembers, because the
 * binding fields stay null until then.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.model.nab.util.NabUtil;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.model.util.sync.mm.MMCountHandler;
import com.bridato.syncdrive.android.ui.features.FeatureSetImpl;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.util.SyncAllNowMenuHelper;
import com.minonia.android.messages.MessageManager;
import com.minonia.android.vault.sync.AccountManagerUtils;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.syncdrive.android.nab.NabManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ItemsBackupScreenActivity$$InjectAdapter extends Binding<ItemsBackupScreenActivity>
{
  private Binding<DialogFactory> dialogFactory;
  private Binding<MessageManager> messageManager;
  private Binding<PreferencesEndPoint> mPreferencesEndPoint;
  private Binding<MMCountHandler> mMMCountHandler;
  private Binding<SyncConfigurationPrefHelper> mSyncConfigurationPrefHelper;
  private Binding<Converter> mConvert;
  private Binding<SyncAllNowMenuHelper> mSyncAllNowMenuHelper;
  private Binding<NabManager> mNabManager;
  private Binding<SyncUtils> mSyncUtils;
  private Binding<FeatureSetImpl> mFeatureSet;
  private Binding<NabUtil> mNabUtil;
  private Binding<IntentActivityManager> mIntentActivityManager;
  private Binding<AccountManagerUtils> mAccountManagerUtils;
  /**
   * Members-only binding for the superclass, so that the fields the activity inherits get injected
   * as well.
   */
  private Binding<AbstractLauncherActivity> supertype;

  public ItemsBackupScreenActivity$$InjectAdapter()
  {
    // The first key lets the activity be provided as a type; the "members/" key lets it be
    // injected into an existing instance. false marks the binding as not a singleton.
    super("com.bridato.syncdrive.android.ui.gui.activities.ItemsBackupScreenActivity", "members/com.bridato.syncdrive.android.ui.gui.activities.ItemsBackupScreenActivity", false, ItemsBackupScreenActivity.class);
  }

  public void attach(Linker linker)
  {
    // Keys are fully qualified type names. The activity class is passed as the requester, and this
    // adapter's class loader is used to resolve the binding.
    this.dialogFactory = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", ItemsBackupScreenActivity.class, getClass().getClassLoader()));
    this.messageManager = ((Binding)linker.requestBinding("com.minonia.android.messages.MessageManager", ItemsBackupScreenActivity.class, getClass().getClassLoader()));
    this.mPreferencesEndPoint = ((Binding)linker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint", ItemsBackupScreenActivity.class, getClass().getClassLoader()));
    this.mMMCountHandler = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.mm.MMCountHandler", ItemsBackupScreenActivity.class, getClass().getClassLoader()));
    this.mSyncConfigurationPrefHelper = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper", ItemsBackupScreenActivity.class, getClass().getClassLoader()));
    this.mConvert = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.model.util.Converter", ItemsBackupScreenActivity.class, getClass().getClassLoader()));
    this.mSyncAllNowMenuHelper = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.ui.util.SyncAllNowMenuHelper", ItemsBackupScreenActivity.class, getClass().getClassLoader()));
    this.mNabManager = ((Binding)linker.requestBinding("com.minonia.syncdrive.android.nab.NabManager", ItemsBackupScreenActivity.class, getClass().getClassLoader()));
    this.mSyncUtils = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.SyncUtils", ItemsBackupScreenActivity.class, getClass().getClassLoader()));
    this.mFeatureSet = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.ui.features.FeatureSetImpl", ItemsBackupScreenActivity.class, getClass().getClassLoader()));
    this.mNabUtil = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.model.nab.util.NabUtil", ItemsBackupScreenActivity.class, getClass().getClassLoader()));
    this.mIntentActivityManager = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager", ItemsBackupScreenActivity.class, getClass().getClassLoader()));
    this.mAccountManagerUtils = ((Binding)linker.requestBinding("com.minonia.android.vault.sync.AccountManagerUtils", ItemsBackupScreenActivity.class, getClass().getClassLoader()));
    // Uses the "members/" key because only field injection of the superclass is wanted here, not
    // construction.
    this.supertype = ((Binding)linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity", ItemsBackupScreenActivity.class, getClass().getClassLoader(), false, true));
  }

  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // Every binding goes into injectMembersBindings and none into getBindings, since the activity
    // is built with a no-argument constructor and all its inputs arrive as fields.
    injectMembersBindings.add(this.dialogFactory);
    injectMembersBindings.add(this.messageManager);
    injectMembersBindings.add(this.mPreferencesEndPoint);
    injectMembersBindings.add(this.mMMCountHandler);
    injectMembersBindings.add(this.mSyncConfigurationPrefHelper);
    injectMembersBindings.add(this.mConvert);
    injectMembersBindings.add(this.mSyncAllNowMenuHelper);
    injectMembersBindings.add(this.mNabManager);
    injectMembersBindings.add(this.mSyncUtils);
    injectMembersBindings.add(this.mFeatureSet);
    injectMembersBindings.add(this.mNabUtil);
    injectMembersBindings.add(this.mIntentActivityManager);
    injectMembersBindings.add(this.mAccountManagerUtils);
    injectMembersBindings.add(this.supertype);
  }

  public ItemsBackupScreenActivity get()
  {
    // The activity is built without arguments first, and only then are its fields filled.
    ItemsBackupScreenActivity result = new ItemsBackupScreenActivity();
    injectMembers(result);
    return result;
  }

  public void injectMembers(ItemsBackupScreenActivity object)
  {
    // Each get() is called once per injection, so a scoped or unscoped instance comes back
    // according to that binding's own rules.
    object.mDialogFactory = this.dialogFactory.get();
    object.mMessageManager = this.messageManager.get();
    object.mPreferencesEndPoint = this.mPreferencesEndPoint.get();
    object.mMMCountHandler = this.mMMCountHandler.get();
    object.mSyncConfigurationPrefHelper = this.mSyncConfigurationPrefHelper.get();
    object.mConvert = this.mConvert.get();
    object.mSyncAllNowMenuHelper = this.mSyncAllNowMenuHelper.get();
    object.mNabManager = this.mNabManager.get();
    object.mSyncUtils = this.mSyncUtils.get();
    object.mFeatureSet = this.mFeatureSet.get();
    object.mNabUtil = this.mNabUtil.get();
    object.mIntentActivityManager = this.mIntentActivityManager.get();
    object.mAccountManagerUtils = this.mAccountManagerUtils.get();
    // Runs after the activity's own fields have been set, so the superclass fields are filled
    // last.
    this.supertype.injectMembers(object);
  }
}
