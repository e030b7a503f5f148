/*
 * Dagger binding for AboutActivity that creates instances with the no-argument constructor and
 * then fills their injected fields. injectMembers sets this class's IntentActivityManager field
 * and then passes the object to BaseActivity's members binding, so superclass fields are filled
 * too. getDependencies files both bindings as members dependencies, since neither feeds a
 * constructor.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AboutActivity$$InjectAdapter extends Binding<AboutActivity> {
  private Binding<IntentActivityManager> intentActivityManagerBinding;
  private Binding<BaseActivity> baseActivityBinding;

  public AboutActivity$$InjectAdapter() {
    // False means not a singleton: each get builds a new activity object.
    super("com.bridato.syncdrive.android.ui.gui.activities.AboutActivity", "members/com.bridato.syncdrive.android.ui.gui.activities.AboutActivity", false, AboutActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    intentActivityManagerBinding = (Binding<IntentActivityManager>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager", AboutActivity.class, getClass().getClassLoader());
    // The members-prefixed key asks for BaseActivity's field-injection binding, not a binding that
    // provides a BaseActivity instance.
    baseActivityBinding = (Binding<BaseActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.BaseActivity", AboutActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public AboutActivity get() {
    AboutActivity result = new AboutActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(intentActivityManagerBinding);
    injectMembersBindings.add(baseActivityBinding);
  }

  @Override
  public void injectMembers(AboutActivity object) {
    object.mIntentActivityManager = intentActivityManagerBinding.get();
    baseActivityBinding.injectMembers(object);
  }

}
