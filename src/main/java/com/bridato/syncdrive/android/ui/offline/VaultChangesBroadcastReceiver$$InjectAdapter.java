/*
 * Wires VaultChangesBroadcastReceiver into the Dagger object graph. attach resolves bindings for
 * the log, the offline access manager and the InjectedBroadcastReceiver superclass members, and
 * getDependencies reports them to the linker. injectMembers fills the receiver's two fields and
 * then runs superclass injection. get builds a receiver with its no-argument constructor and
 * injects it, so attach must have run before either of those two methods.
 */
package com.bridato.syncdrive.android.ui.offline;

import com.minonia.android.dagger.tools.InjectedBroadcastReceiver;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class VaultChangesBroadcastReceiver$$InjectAdapter extends Binding<VaultChangesBroadcastReceiver> {
  private Binding<Log> logBinding;
  private Binding<OfflineAccessManager> offlineAccessManagerBinding;
  private Binding<InjectedBroadcastReceiver> injectedReceiverBinding;

  public VaultChangesBroadcastReceiver$$InjectAdapter() {
    // The false argument marks the binding as not singleton, so every get call yields a new
    // receiver.
    super("com.bridato.syncdrive.android.ui.offline.VaultChangesBroadcastReceiver", "members/com.bridato.syncdrive.android.ui.offline.VaultChangesBroadcastReceiver", false, VaultChangesBroadcastReceiver.class);
  }
  @Override
  public void attach(Linker linker) {
    logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", VaultChangesBroadcastReceiver.class, getClass().getClassLoader());
    offlineAccessManagerBinding = (Binding<OfflineAccessManager>) linker.requestBinding("com.bridato.syncdrive.android.ui.offline.OfflineAccessManager", VaultChangesBroadcastReceiver.class, getClass().getClassLoader());
    // The members/ key asks only for field injection of the superclass. The trailing false, true
    // let that binding have no injectable members of its own and come from a library.
    injectedReceiverBinding = (Binding<InjectedBroadcastReceiver>) linker.requestBinding("members/com.minonia.android.dagger.tools.InjectedBroadcastReceiver", VaultChangesBroadcastReceiver.class, getClass().getClassLoader(), false, true);
  }
  @Override
  public void getDependencies(Set<Binding<?>> injectDependencies, Set<Binding<?>> providerDependencies) {
    // All three bindings go into the second set, the one for members injection, since the receiver
    // takes nothing through its constructor.
    providerDependencies.add(logBinding);
    providerDependencies.add(offlineAccessManagerBinding);
    providerDependencies.add(injectedReceiverBinding);
  }
  @Override
  public void injectMembers(VaultChangesBroadcastReceiver object) {
    object.mLog = logBinding.get();
    object.mOfflineAccessManager = offlineAccessManagerBinding.get();
    // Superclass members are injected last, after this class's own two fields are set.
    injectedReceiverBinding.injectMembers(object);
  }
  @Override
  public VaultChangesBroadcastReceiver get() {
    VaultChangesBroadcastReceiver result = new VaultChangesBroadcastReceiver();
    injectMembers(result);
    return result;
  }
}
