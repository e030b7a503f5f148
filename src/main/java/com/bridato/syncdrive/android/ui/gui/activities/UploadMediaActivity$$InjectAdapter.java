/*
 * Builds and injects UploadMediaActivity for Dagger 1. attach looks up the IntentActivityManager
 * binding and the BaseActivity members binding. get creates the activity with its no-argument
 * constructor. injectMembers sets the activity's own field, then hands the same object to the
 * superclass's injector. Neither binding is needed for construction, so both are reported only as
 * members-injection dependencies.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UploadMediaActivity$$InjectAdapter extends Binding
{
  private Binding<IntentActivityManager> intentActivityManagerBinding;
  private Binding<BaseActivity> baseActivityBinding;

  public UploadMediaActivity$$InjectAdapter()
  {
    // The provide key is the class name and the members key carries the "members/" prefix. false
    // marks the binding as not a singleton, so each get returns a new activity.
    super("com.bridato.syncdrive.android.ui.gui.activities.UploadMediaActivity", "members/com.bridato.syncdrive.android.ui.gui.activities.UploadMediaActivity", false, UploadMediaActivity.class);
  }

  @Override
  public final void attach(Linker linker)
  {
    this.intentActivityManagerBinding = (Binding<IntentActivityManager>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager", UploadMediaActivity.class, getClass().getClassLoader());
    this.baseActivityBinding = (Binding<BaseActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.BaseActivity", UploadMediaActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    injectMembersBindings.add(this.intentActivityManagerBinding);
    injectMembersBindings.add(this.baseActivityBinding);
  }

  @Override
  public final Object get()
  {
    UploadMediaActivity result = new UploadMediaActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public final void injectMembers(Object object)
  {
    injectMembers((UploadMediaActivity) object);
  }

  private void injectMembers(UploadMediaActivity object)
  {
    object.mIntentActivityManager = this.intentActivityManagerBinding.get();
    this.baseActivityBinding.injectMembers(object);
  }
}
