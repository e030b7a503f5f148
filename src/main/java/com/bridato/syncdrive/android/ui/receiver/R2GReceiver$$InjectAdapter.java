/*
 * Dagger binding that creates R2GReceiver instances and fills their injected fields. attach must
 * run before get or injectMembers. It resolves the bindings for the log, the package manager and
 * the InjectedBroadcastReceiver supertype's members. injectMembers then assigns the two fields and
 * hands the object to the supertype binding.
 */
package com.bridato.syncdrive.android.ui.receiver;

import android.content.pm.PackageManager;

import com.minonia.android.dagger.tools.InjectedBroadcastReceiver;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class R2GReceiver$$InjectAdapter extends Binding<R2GReceiver>
{
  private Binding<Log> logBinding;
  private Binding<PackageManager> packageManagerBinding;
  private Binding<InjectedBroadcastReceiver> injectedBroadcastReceiverBinding;

  public R2GReceiver$$InjectAdapter()
  {
    // The provision key is the class name and the field-injection key is the members/ prefixed
    // name; false marks the binding as not a singleton, so each get returns a new receiver.
    super("com.bridato.syncdrive.android.ui.receiver.R2GReceiver", "members/com.bridato.syncdrive.android.ui.receiver.R2GReceiver", false, R2GReceiver.class);
  }

  public final void attach(Linker paramLinker)
  {
    this.logBinding = (Binding<Log>) paramLinker.requestBinding("com.minonia.util.Log", R2GReceiver.class, getClass().getClassLoader());
    this.packageManagerBinding = (Binding<PackageManager>) paramLinker.requestBinding("android.content.pm.PackageManager", R2GReceiver.class, getClass().getClassLoader());
    this.injectedBroadcastReceiverBinding = (Binding<InjectedBroadcastReceiver>) paramLinker.requestBinding("members/com.minonia.android.dagger.tools.InjectedBroadcastReceiver", R2GReceiver.class, getClass().getClassLoader(), false, true);
  }

  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // All three bindings are reported as members-injection dependencies and none as provision
    // dependencies, since the receiver is built with its no-argument constructor.
    injectMembersBindings.add(this.logBinding);
    injectMembersBindings.add(this.packageManagerBinding);
    injectMembersBindings.add(this.injectedBroadcastReceiverBinding);
  }

  public final R2GReceiver get()
  {
    R2GReceiver localR2GReceiver = new R2GReceiver();
    injectMembers(localR2GReceiver);
    return localR2GReceiver;
  }

  public final void injectMembers(R2GReceiver paramR2GReceiver)
  {
    paramR2GReceiver.mLog = ((Log)this.logBinding.get());
    paramR2GReceiver.mPackageManager = ((PackageManager)this.packageManagerBinding.get());
    this.injectedBroadcastReceiverBinding.injectMembers(paramR2GReceiver);
  }
}
