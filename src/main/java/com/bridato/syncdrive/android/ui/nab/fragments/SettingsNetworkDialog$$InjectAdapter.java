/*
 * Dagger binding that builds SettingsNetworkDialog instances and injects their BaseActivityUtils
 * and NabManager fields. It then injects the members of AbsSettingsDialogFragment through a
 * separate binding. attach resolves those three bindings and must run before get or injectMembers.
 * getDependencies reports them as members-injection dependencies, and get builds through the
 * no-argument constructor before injecting.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.minonia.syncdrive.android.nab.NabManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SettingsNetworkDialog$$InjectAdapter extends Binding<SettingsNetworkDialog> {
  private Binding<BaseActivityUtils> mBaseActivityUtils;
  private Binding<NabManager> mNabManager;
  private Binding<AbsSettingsDialogFragment> supertype;

  public SettingsNetworkDialog$$InjectAdapter() {
    // The false marks the binding as not a singleton, so each get() returns a new dialog.
    super("com.bridato.syncdrive.android.ui.nab.fragments.SettingsNetworkDialog", "members/com.bridato.syncdrive.android.ui.nab.fragments.SettingsNetworkDialog", false, SettingsNetworkDialog.class);
  }

  @Override
  public void attach(Linker linker) {
    mBaseActivityUtils = (Binding<BaseActivityUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils", SettingsNetworkDialog.class, getClass().getClassLoader());
    mNabManager = (Binding<NabManager>) linker.requestBinding("com.minonia.syncdrive.android.nab.NabManager", SettingsNetworkDialog.class, getClass().getClassLoader());
    supertype = (Binding<AbsSettingsDialogFragment>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.nab.fragments.AbsSettingsDialogFragment", SettingsNetworkDialog.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBaseActivityUtils);
    injectMembersBindings.add(mNabManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SettingsNetworkDialog get() {
    SettingsNetworkDialog result = new SettingsNetworkDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SettingsNetworkDialog object) {
    object.mBaseActivityUtils = mBaseActivityUtils.get();
    // The injected fields are package-private in the dialog, and this binding can set them because
    // it sits in the same package.
    object.mNabManager = mNabManager.get();
    supertype.injectMembers(object);
  }

}
