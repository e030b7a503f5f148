/*
 * Lets Dagger 1 create and inject WelcomeActivity. attach resolves the DeviceDetails binding and
 * the MainActivity members binding, and get builds the activity with its no-argument constructor.
 * injectMembers fills mDeviceDetails, then passes the same object to MainActivity's injector so
 * inherited fields are filled too. Both bindings serve members injection only, so getBindings
 * stays empty.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.device.DeviceDetails;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WelcomeActivity$$InjectAdapter extends Binding
{
  private Binding<DeviceDetails> deviceDetailsBinding;
  private Binding<MainActivity> mainActivityBinding;

  public WelcomeActivity$$InjectAdapter()
  {
    // false marks the binding as not a singleton, so each get yields a new activity.
    super("com.bridato.syncdrive.android.ui.gui.activities.WelcomeActivity", "members/com.bridato.syncdrive.android.ui.gui.activities.WelcomeActivity", false, WelcomeActivity.class);
  }

  @Override
  public final void attach(Linker linker)
  {
    this.deviceDetailsBinding = (Binding<DeviceDetails>) linker.requestBinding("com.bridato.syncdrive.android.model.device.DeviceDetails", WelcomeActivity.class, getClass().getClassLoader());
    this.mainActivityBinding = (Binding<MainActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.MainActivity", WelcomeActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    injectMembersBindings.add(this.deviceDetailsBinding);
    injectMembersBindings.add(this.mainActivityBinding);
  }

  @Override
  public final Object get()
  {
    WelcomeActivity result = new WelcomeActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public final void injectMembers(Object object)
  {
    injectMembers((WelcomeActivity) object);
  }

  private void injectMembers(WelcomeActivity object)
  {
    object.mDeviceDetails = this.deviceDetailsBinding.get();
    this.mainActivityBinding.injectMembers(object);
  }
}
