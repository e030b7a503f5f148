/*
 * Dagger binding that fills the injected fields of NabBaseActivity; it never creates the activity.
 * attach() resolves nine dependency bindings plus the superclass members binding by key.
 * getDependencies() reports all of them as members-injection dependencies so the graph can check
 * and link them. injectMembers() then copies a value from each binding into the matching protected
 * field and hands the same object to the superclass binding. attach() has to finish before
 * injectMembers() runs, because every binding field stays null until it does.
 */
package com.bridato.syncdrive.android.ui.nab;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.nab.util.NabUtil;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.dagger.tools.InjectedAppCompatActivity;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NabBaseActivity$$InjectAdapter extends Binding<NabBaseActivity> {
  private Binding<Log> mLog;
  private Binding<ApiConfigManager> mApiConfigManager;
  private Binding<NabUtil> mNabUtil;
  private Binding<NabUiUtils> mNabUiUtils;
  private Binding<BaseActivityUtils> mBaseActivityUtils;
  private Binding<ActivityLauncher> mActivityLauncher;
  private Binding<ActivityRuntimeState> mActivityRuntimeState;
  private Binding<DialogFactory> mDialogFactory;
  private Binding<InstrumentationManager> mInstrumentationManager;
  private Binding<InjectedAppCompatActivity> supertype;

  public NabBaseActivity$$InjectAdapter() {
    // The provide key is null, so the graph can only inject an existing instance through the
    // "members/" key. The class is abstract and the system creates activity instances, so this
    // binding has nothing to construct, and it does not override get().
    super(null, "members/com.bridato.syncdrive.android.ui.nab.NabBaseActivity", false, NabBaseActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each lookup uses the dependency's fully qualified class name as its key, with
    // NabBaseActivity named as the class that needs it. A dependency the graph cannot bind is
    // reported against this class when the graph links.
    mLog = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", NabBaseActivity.class, getClass().getClassLoader());
    mApiConfigManager = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", NabBaseActivity.class, getClass().getClassLoader());
    mNabUtil = (Binding<NabUtil>) linker.requestBinding("com.bridato.syncdrive.android.model.nab.util.NabUtil", NabBaseActivity.class, getClass().getClassLoader());
    mNabUiUtils = (Binding<NabUiUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.nab.util.NabUiUtils", NabBaseActivity.class, getClass().getClassLoader());
    mBaseActivityUtils = (Binding<BaseActivityUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils", NabBaseActivity.class, getClass().getClassLoader());
    mActivityLauncher = (Binding<ActivityLauncher>) linker.requestBinding("com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher", NabBaseActivity.class, getClass().getClassLoader());
    mActivityRuntimeState = (Binding<ActivityRuntimeState>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState", NabBaseActivity.class, getClass().getClassLoader());
    mDialogFactory = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", NabBaseActivity.class, getClass().getClassLoader());
    mInstrumentationManager = (Binding<InstrumentationManager>) linker.requestBinding("com.bridato.syncdrive.android.model.analytics.InstrumentationManager", NabBaseActivity.class, getClass().getClassLoader());
    // This requests the members binding of InjectedAppCompatActivity, so the superclass's injected
    // fields are filled through its own adapter, not repeated here.
    supertype = (Binding<InjectedAppCompatActivity>) linker.requestBinding("members/com.minonia.android.dagger.tools.InjectedAppCompatActivity", NabBaseActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into injectMembersBindings, and getBindings is left empty because
    // nothing here is passed to a constructor.
    injectMembersBindings.add(mLog);
    injectMembersBindings.add(mApiConfigManager);
    injectMembersBindings.add(mNabUtil);
    injectMembersBindings.add(mNabUiUtils);
    injectMembersBindings.add(mBaseActivityUtils);
    injectMembersBindings.add(mActivityLauncher);
    injectMembersBindings.add(mActivityRuntimeState);
    injectMembersBindings.add(mDialogFactory);
    injectMembersBindings.add(mInstrumentationManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(NabBaseActivity object) {
    // Each get() goes through the dependency's own binding, so whether a field gets a shared
    // instance or a new one depends on that binding's scope, not on this adapter.
    object.mLog = mLog.get();
    object.mApiConfigManager = mApiConfigManager.get();
    object.mNabUtil = mNabUtil.get();
    object.mNabUiUtils = mNabUiUtils.get();
    object.mBaseActivityUtils = mBaseActivityUtils.get();
    object.mActivityLauncher = mActivityLauncher.get();
    object.mActivityRuntimeState = mActivityRuntimeState.get();
    object.mDialogFactory = mDialogFactory.get();
    object.mInstrumentationManager = mInstrumentationManager.get();
    // The superclass binding runs last, after all ten of this class's fields are set.
    supertype.injectMembers(object);
  }

}
