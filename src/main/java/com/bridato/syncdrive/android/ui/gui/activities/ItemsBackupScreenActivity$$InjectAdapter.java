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
  private Binding<AbstractLauncherActivity> supertype;

  public ItemsBackupScreenActivity$$InjectAdapter()
  {
    // The second key is the members-injection key, and false marks the binding as not a singleton.
    super("com.bridato.syncdrive.android.ui.gui.activities.ItemsBackupScreenActivity", "members/com.bridato.syncdrive.android.ui.gui.activities.ItemsBackupScreenActivity", false, ItemsBackupScreenActivity.class);
  }

  public void attach(Linker paramLinker)
  {
    // Each lookup names the activity as the requester, so a missing binding is reported against
    // it.
    this.dialogFactory = ((Binding)paramLinker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", ItemsBackupScreenActivity.class, getClass().getClassLoader()));
    this.messageManager = ((Binding)paramLinker.requestBinding("com.minonia.android.messages.MessageManager", ItemsBackupScreenActivity.class, getClass().getClassLoader()));
    this.mPreferencesEndPoint = ((Binding)paramLinker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint", ItemsBackupScreenActivity.class, getClass().getClassLoader()));
    this.mMMCountHandler = ((Binding)paramLinker.requestBinding("com.bridato.syncdrive.android.model.util.sync.mm.MMCountHandler", ItemsBackupScreenActivity.class, getClass().getClassLoader()));
    this.mSyncConfigurationPrefHelper = ((Binding)paramLinker.requestBinding("com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper", ItemsBackupScreenActivity.class, getClass().getClassLoader()));
    this.mConvert = ((Binding)paramLinker.requestBinding("com.bridato.syncdrive.android.model.util.Converter", ItemsBackupScreenActivity.class, getClass().getClassLoader()));
    this.mSyncAllNowMenuHelper = ((Binding)paramLinker.requestBinding("com.bridato.syncdrive.android.ui.util.SyncAllNowMenuHelper", ItemsBackupScreenActivity.class, getClass().getClassLoader()));
    this.mNabManager = ((Binding)paramLinker.requestBinding("com.minonia.syncdrive.android.nab.NabManager", ItemsBackupScreenActivity.class, getClass().getClassLoader()));
    this.mSyncUtils = ((Binding)paramLinker.requestBinding("com.bridato.syncdrive.android.model.util.sync.SyncUtils", ItemsBackupScreenActivity.class, getClass().getClassLoader()));
    this.mFeatureSet = ((Binding)paramLinker.requestBinding("com.bridato.syncdrive.android.ui.features.FeatureSetImpl", ItemsBackupScreenActivity.class, getClass().getClassLoader()));
    this.mNabUtil = ((Binding)paramLinker.requestBinding("com.bridato.syncdrive.android.model.nab.util.NabUtil", ItemsBackupScreenActivity.class, getClass().getClassLoader()));
    this.mIntentActivityManager = ((Binding)paramLinker.requestBinding("com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager", ItemsBackupScreenActivity.class, getClass().getClassLoader()));
    this.mAccountManagerUtils = ((Binding)paramLinker.requestBinding("com.minonia.android.vault.sync.AccountManagerUtils", ItemsBackupScreenActivity.class, getClass().getClassLoader()));
    // The superclass is requested with mustHaveInjections false and library true, so it resolves
    // even when it declares no injected fields.
    this.supertype = ((Binding)paramLinker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity", ItemsBackupScreenActivity.class, getClass().getClassLoader(), false, true));
  }

  public void getDependencies(Set<Binding<?>> paramSet1, Set<Binding<?>> paramSet2)
  {
    // All bindings go into the second set, the members to inject. Nothing goes into the first set,
    // because the activity is built with no constructor arguments.
    paramSet2.add(this.dialogFactory);
    paramSet2.add(this.messageManager);
    paramSet2.add(this.mPreferencesEndPoint);
    paramSet2.add(this.mMMCountHandler);
    paramSet2.add(this.mSyncConfigurationPrefHelper);
    paramSet2.add(this.mConvert);
    paramSet2.add(this.mSyncAllNowMenuHelper);
    paramSet2.add(this.mNabManager);
    paramSet2.add(this.mSyncUtils);
    paramSet2.add(this.mFeatureSet);
    paramSet2.add(this.mNabUtil);
    paramSet2.add(this.mIntentActivityManager);
    paramSet2.add(this.mAccountManagerUtils);
    paramSet2.add(this.supertype);
  }

  public ItemsBackupScreenActivity get()
  {
    // Activities created by the system are not built here; they are filled through injectMembers
    // instead.
    ItemsBackupScreenActivity localItemsBackupScreenActivity = new ItemsBackupScreenActivity();
    injectMembers(localItemsBackupScreenActivity);
    return localItemsBackupScreenActivity;
  }

  public void injectMembers(ItemsBackupScreenActivity paramItemsBackupScreenActivity)
  {
    // Each assignment mirrors one @Inject field of the activity; any field not listed here stays
    // null.
    paramItemsBackupScreenActivity.mDialogFactory = this.dialogFactory.get();
    paramItemsBackupScreenActivity.mMessageManager = this.messageManager.get();
    paramItemsBackupScreenActivity.mPreferencesEndPoint = this.mPreferencesEndPoint.get();
    paramItemsBackupScreenActivity.mMMCountHandler = this.mMMCountHandler.get();
    paramItemsBackupScreenActivity.mSyncConfigurationPrefHelper = this.mSyncConfigurationPrefHelper.get();
    paramItemsBackupScreenActivity.mConvert = this.mConvert.get();
    paramItemsBackupScreenActivity.mSyncAllNowMenuHelper = this.mSyncAllNowMenuHelper.get();
    paramItemsBackupScreenActivity.mNabManager = this.mNabManager.get();
    paramItemsBackupScreenActivity.mSyncUtils = this.mSyncUtils.get();
    paramItemsBackupScreenActivity.mFeatureSet = this.mFeatureSet.get();
    paramItemsBackupScreenActivity.mNabUtil = this.mNabUtil.get();
    paramItemsBackupScreenActivity.mIntentActivityManager = this.mIntentActivityManager.get();
    paramItemsBackupScreenActivity.mAccountManagerUtils = this.mAccountManagerUtils.get();
    // Superclass fields are filled last, through the supertype binding.
    this.supertype.injectMembers(paramItemsBackupScreenActivity);
  }
}
