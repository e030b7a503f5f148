/*
 * Dagger binding for AppUpdateActivity: attach resolves the ApiConfigUpdater binding and the
 * NabBaseActivity members binding, getDependencies reports both as member-injection dependencies,
 * and get builds the activity through the same injectMembers path used for an existing instance.
 */
package com.bridato.syncdrive.android.ui.nab;

import com.bridato.syncdrive.android.model.configuration.ApiConfigUpdater;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AppUpdateActivity$$InjectAdapter
  extends Binding<AppUpdateActivity>
{
  private Binding<ApiConfigUpdater> mApiConfigUpdater;
  private Binding<NabBaseActivity> supertype;
  
  public AppUpdateActivity$$InjectAdapter()
  {
    super("com.bridato.syncdrive.android.ui.nab.AppUpdateActivity", "members/com.bridato.syncdrive.android.ui.nab.AppUpdateActivity", false, AppUpdateActivity.class);
  }
  
  @Override
  public final void attach(Linker linker)
  {
    this.mApiConfigUpdater = (Binding<ApiConfigUpdater>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigUpdater", AppUpdateActivity.class, getClass().getClassLoader());
    // Requested as a members-only binding for the superclass, so injectMembers can hand the same
    // instance up to fill NabBaseActivity's own fields.
    this.supertype = (Binding<NabBaseActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.nab.NabBaseActivity", AppUpdateActivity.class, getClass().getClassLoader(), false, true);
  }
  
  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    injectMembersBindings.add(this.mApiConfigUpdater);
    injectMembersBindings.add(this.supertype);
  }
  
  @Override
  public final AppUpdateActivity get()
  {
    AppUpdateActivity activity = new AppUpdateActivity();
    injectMembers(activity);
    return activity;
  }
  
  @Override
  public final void injectMembers(AppUpdateActivity activity)
  {
    // attach must have run first, or these binding fields are still null.
    activity.mApiConfigUpdater = this.mApiConfigUpdater.get();
    this.supertype.injectMembers(activity);
  }
}
