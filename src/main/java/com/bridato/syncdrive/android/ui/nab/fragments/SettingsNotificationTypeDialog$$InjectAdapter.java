/*
 * Builds SettingsNotificationTypeDialog objects for a Dagger 1 object graph and fills their
 * injected fields. The linker first calls attach, which resolves bindings for the two field types
 * and for the members of the superclass. getDependencies then reports all three as
 * members-injection dependencies. get creates the dialog with its no-argument constructor and
 * passes it to injectMembers, which sets both fields before the superclass binding injects the
 * inherited members.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.minonia.auth.AuthenticationStorage;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Adapter used to construct SettingsNotificationTypeDialog instances using
 * Dependency Injection.
 */
public final class SettingsNotificationTypeDialog$$InjectAdapter extends Binding<SettingsNotificationTypeDialog> {
  /**
   * Each field stays null until attach runs, so get and injectMembers depend on the linker having
   * called attach first.
   */
  private Binding<BaseActivityUtils> mBaseActivityUtils;
  private Binding<AuthenticationStorage> mAuthenticationStorage;
  private Binding<AbsSettingsDialogFragment> supertype;

  public SettingsNotificationTypeDialog$$InjectAdapter() {
    // The first key is the provision key and the second, prefixed with "members/", is the
    // members-injection key; false marks the binding as not a singleton.
    super("com.bridato.syncdrive.android.ui.nab.fragments.SettingsNotificationTypeDialog", "members/com.bridato.syncdrive.android.ui.nab.fragments.SettingsNotificationTypeDialog", false, com.bridato.syncdrive.android.ui.nab.fragments.SettingsNotificationTypeDialog.class);
  }

  @Override
  public void attach(Linker linker) {
    mBaseActivityUtils = (Binding<BaseActivityUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils", com.bridato.syncdrive.android.ui.nab.fragments.SettingsNotificationTypeDialog.class, getClass().getClassLoader());
    mAuthenticationStorage = (Binding<AuthenticationStorage>) linker.requestBinding("com.minonia.auth.AuthenticationStorage", com.bridato.syncdrive.android.ui.nab.fragments.SettingsNotificationTypeDialog.class, getClass().getClassLoader());
    // Asks for the superclass's members binding rather than a provision binding, so only its
    // injected fields are filled and no new instance is made.
    supertype = (Binding<AbsSettingsDialogFragment>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.nab.fragments.AbsSettingsDialogFragment", com.bridato.syncdrive.android.ui.nab.fragments.SettingsNotificationTypeDialog.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings is left empty because the dialog is created with a constructor that takes no
    // injected arguments.
    injectMembersBindings.add(mBaseActivityUtils);
    injectMembersBindings.add(mAuthenticationStorage);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SettingsNotificationTypeDialog get() {
    SettingsNotificationTypeDialog result = new SettingsNotificationTypeDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SettingsNotificationTypeDialog object) {
    object.mBaseActivityUtils = mBaseActivityUtils.get();
    object.mAuthenticationStorage = mAuthenticationStorage.get();
    // Runs after the subclass fields are set, so AbsSettingsDialogFragment's own injected members
    // are filled as well.
    supertype.injectMembers(object);
  }

}
