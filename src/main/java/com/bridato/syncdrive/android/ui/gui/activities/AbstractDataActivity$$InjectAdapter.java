/*
 * Dagger members-injection binding for the abstract AbstractDataActivity. With no provide key and
 * no get override, it never creates instances; it only fills fields on objects of concrete
 * subclasses. injectMembers sets the RepositoryHelperUtils field and then passes the object to
 * AbstractLauncherActivity's members binding, so superclass fields are injected as well.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.ui.util.RepositoryHelperUtils;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AbstractDataActivity$$InjectAdapter extends Binding<AbstractDataActivity> {
  private Binding<RepositoryHelperUtils> repositoryHelperUtilsBinding;
  private Binding<AbstractLauncherActivity> launcherActivityBinding;

  public AbstractDataActivity$$InjectAdapter() {
    // The null provide key means this binding can only inject members, never supply an instance.
    super(null, "members/com.bridato.syncdrive.android.ui.gui.activities.AbstractDataActivity", false, AbstractDataActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    repositoryHelperUtilsBinding = (Binding<RepositoryHelperUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.RepositoryHelperUtils", AbstractDataActivity.class, getClass().getClassLoader());
    launcherActivityBinding = (Binding<AbstractLauncherActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity", AbstractDataActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are members dependencies, since the class has no injected constructor.
    injectMembersBindings.add(repositoryHelperUtilsBinding);
    injectMembersBindings.add(launcherActivityBinding);
  }

  @Override
  public void injectMembers(AbstractDataActivity object) {
    object.mRepositoryHelperUtils = repositoryHelperUtilsBinding.get();
    launcherActivityBinding.injectMembers(object);
  }

}
