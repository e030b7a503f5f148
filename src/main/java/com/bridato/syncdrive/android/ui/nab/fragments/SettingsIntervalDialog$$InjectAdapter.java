/*
 * Dagger binding that creates SettingsIntervalDialog instances and injects their
 * SyncConfigurationPrefHelper, BaseActivityUtils and Log fields. attach resolves each of these by
 * key through the linker, plus the members binding for AbsSettingsDialogFragment. It must run
 * before get or injectMembers. getDependencies lists all four as members-injection dependencies.
 * get constructs through the no-argument constructor and then injects the new object.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SettingsIntervalDialog$$InjectAdapter extends Binding<SettingsIntervalDialog> {
  private Binding<SyncConfigurationPrefHelper> mSyncConfigurationPrefHelper;
  private Binding<BaseActivityUtils> mBaseActivityUtils;
  private Binding<Log> mLog;
  private Binding<AbsSettingsDialogFragment> supertype;

  public SettingsIntervalDialog$$InjectAdapter() {
    // The provide key is the class name, and the "members/" key names its field injection. The
    // false marks the binding as not a singleton, so each get() builds a new dialog.
    super("com.bridato.syncdrive.android.ui.nab.fragments.SettingsIntervalDialog", "members/com.bridato.syncdrive.android.ui.nab.fragments.SettingsIntervalDialog", false, SettingsIntervalDialog.class);
  }

  @Override
  public void attach(Linker linker) {
    mSyncConfigurationPrefHelper = (Binding<SyncConfigurationPrefHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper", SettingsIntervalDialog.class, getClass().getClassLoader());
    mBaseActivityUtils = (Binding<BaseActivityUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils", SettingsIntervalDialog.class, getClass().getClassLoader());
    mLog = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", SettingsIntervalDialog.class, getClass().getClassLoader());
    supertype = (Binding<AbsSettingsDialogFragment>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.nab.fragments.AbsSettingsDialogFragment", SettingsIntervalDialog.class, getClass().getClassLoader(), false, true);
  }

  /**
   * getBindings is left empty because construction takes no arguments; only field injection has
   * dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mSyncConfigurationPrefHelper);
    injectMembersBindings.add(mBaseActivityUtils);
    injectMembersBindings.add(mLog);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SettingsIntervalDialog get() {
    SettingsIntervalDialog result = new SettingsIntervalDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SettingsIntervalDialog object) {
    // The subclass fields are set first, then the base class binding injects the inherited
    // members.
    object.mSyncConfigurationPrefHelper = mSyncConfigurationPrefHelper.get();
    object.mBaseActivityUtils = mBaseActivityUtils.get();
    object.mLog = mLog.get();
    supertype.injectMembers(object);
  }

}
