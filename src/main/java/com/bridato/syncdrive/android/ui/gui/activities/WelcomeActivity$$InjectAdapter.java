package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.device.DeviceDetails;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding for WelcomeActivity. It is not a singleton, and it is built with the no-arg
 * constructor and then member-injected.
 */
public final class WelcomeActivity$$InjectAdapter extends Binding
{
  private Binding<DeviceDetails> deviceDetailsBinding;
  private Binding<MainActivity> mainActivityBinding;

  public WelcomeActivity$$InjectAdapter()
  {
    super("com.bridato.syncdrive.android.ui.gui.activities.WelcomeActivity", "members/com.bridato.syncdrive.android.ui.gui.activities.WelcomeActivity", false, WelcomeActivity.class);
  }

  @Override
  public final void attach(Linker paramLinker)
  {
    this.deviceDetailsBinding = (Binding<DeviceDetails>) paramLinker.requestBinding("com.bridato.syncdrive.android.model.device.DeviceDetails", WelcomeActivity.class, getClass().getClassLoader());
    // MainActivity's members binding fills the inherited injected fields, including the config
    // manager that onCreate reads.
    this.mainActivityBinding = (Binding<MainActivity>) paramLinker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.MainActivity", WelcomeActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public final void getDependencies(Set paramSet1, Set paramSet2)
  {
    paramSet2.add(this.deviceDetailsBinding);
    paramSet2.add(this.mainActivityBinding);
  }

  @Override
  public final Object get()
  {
    WelcomeActivity localWelcomeActivity = new WelcomeActivity();
    injectMembers(localWelcomeActivity);
    return localWelcomeActivity;
  }

  @Override
  public final void injectMembers(Object paramObject)
  {
    injectMembers((WelcomeActivity) paramObject);
  }

  private void injectMembers(WelcomeActivity paramWelcomeActivity)
  {
    // The own field is set first, then the superclass chain is injected.
    paramWelcomeActivity.mDeviceDetails = this.deviceDetailsBinding.get();
    this.mainActivityBinding.injectMembers(paramWelcomeActivity);
  }
}
