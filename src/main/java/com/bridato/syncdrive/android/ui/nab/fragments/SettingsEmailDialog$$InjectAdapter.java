/*
 * Dagger binding that creates SettingsEmailDialog instances and fills their injected fields.
 * attach looks up the bindings for BaseActivityUtils, NabUiUtils and the base class members. It
 * must run before get or injectMembers, whose bindings are null until then. getDependencies
 * reports all three as members-injection dependencies. get uses the no-argument constructor and
 * then injects, and injectMembers sets this class's two fields before passing the object to the
 * base class binding.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SettingsEmailDialog$$InjectAdapter extends Binding<SettingsEmailDialog> {
  private Binding<BaseActivityUtils> mBaseActivityUtils;
  private Binding<NabUiUtils> mNabUiUtils;
  private Binding<AbsSettingsDialogFragment> supertype;

  public SettingsEmailDialog$$InjectAdapter() {
    // The false marks the binding as not a singleton, so each get() returns a new dialog.
    super("com.bridato.syncdrive.android.ui.nab.fragments.SettingsEmailDialog", "members/com.bridato.syncdrive.android.ui.nab.fragments.SettingsEmailDialog", false, SettingsEmailDialog.class);
  }

  @Override
  public void attach(Linker linker) {
    mBaseActivityUtils = (Binding<BaseActivityUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils", SettingsEmailDialog.class, getClass().getClassLoader());
    mNabUiUtils = (Binding<NabUiUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.nab.util.NabUiUtils", SettingsEmailDialog.class, getClass().getClassLoader());
    supertype = (Binding<AbsSettingsDialogFragment>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.nab.fragments.AbsSettingsDialogFragment", SettingsEmailDialog.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBaseActivityUtils);
    injectMembersBindings.add(mNabUiUtils);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SettingsEmailDialog get() {
    SettingsEmailDialog result = new SettingsEmailDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SettingsEmailDialog object) {
    object.mBaseActivityUtils = mBaseActivityUtils.get();
    object.mNabUiUtils = mNabUiUtils.get();
    supertype.injectMembers(object);
  }

}
