/*
 * Creates ProfileActivity instances and fills their injected fields. The linker calls attach
 * first, which looks up one binding per injected field plus the members injector of
 * AbstractLauncherActivity. getDependencies then reports all four as members-injection
 * dependencies. get builds a new activity and injectMembers fills an existing one, both through
 * injectFields, so neither may run before attach has set the binding fields.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory;
import com.minonia.syncdrive.android.nab.NabManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ProfileActivity$$InjectAdapter extends Binding {
  private Binding<NabManager> nabManagerBinding;

  private Binding<ActivityLauncher> activityLauncherBinding;

  private Binding<ErrorDisplayFactory> errorDisplayFactoryBinding;

  private Binding<AbstractLauncherActivity> launcherActivityBinding;

  public ProfileActivity$$InjectAdapter() {
    // The first key is the provide key and the second the members key; false marks the binding as
    // non-singleton, so each get call returns a new activity.
    super("com.bridato.syncdrive.android.ui.gui.activities.ProfileActivity", "members/com.bridato.syncdrive.android.ui.gui.activities.ProfileActivity", false, ProfileActivity.class);
  }

  @Override
  public final void attach(Linker linker) {
    nabManagerBinding = (Binding<NabManager>) linker.requestBinding("com.minonia.syncdrive.android.nab.NabManager", ProfileActivity.class, getClass().getClassLoader());
    activityLauncherBinding = (Binding<ActivityLauncher>) linker.requestBinding("com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher", ProfileActivity.class, getClass().getClassLoader());
    errorDisplayFactoryBinding = (Binding<ErrorDisplayFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory", ProfileActivity.class, getClass().getClassLoader());
    // The members/ key asks for the superclass's field injector, not an instance; the trailing
    // flags let the supertype have no injections of its own.
    launcherActivityBinding = (Binding<AbstractLauncherActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity", ProfileActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    injectMembersBindings.add(nabManagerBinding);
    injectMembersBindings.add(activityLauncherBinding);
    injectMembersBindings.add(errorDisplayFactoryBinding);
    injectMembersBindings.add(launcherActivityBinding);
  }

  @Override
  public final Object get() {
    ProfileActivity result = new ProfileActivity();
    injectFields(result);
    return result;
  }

  @Override
  public final void injectMembers(Object object) {
    injectFields((ProfileActivity) object);
  }

  private void injectFields(ProfileActivity object) {
    object.mNabManager = nabManagerBinding.get();
    object.mActivityLauncher = activityLauncherBinding.get();
    object.mErrorDisplayerFactory = errorDisplayFactoryBinding.get();
    // Runs after this class's own fields are set so that AbstractLauncherActivity's injected
    // fields are filled as well.
    launcherActivityBinding.injectMembers(object);
  }
}
