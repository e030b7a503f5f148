/*
 * Dagger 1 members-injection binding for GcmRegistrationReceiver: attach resolves the Log binding
 * and the superclass's members binding, injectMembers sets mLog and then lets
 * InjectedWakefulBroadcastReceiver's binding fill inherited fields, and get combines construction
 * with that injection. The binding is not singleton, so each get creates a new receiver.
 */
package com.minonia.android.gcm;

import com.minonia.android.dagger.tools.InjectedWakefulBroadcastReceiver;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GcmRegistrationReceiver$$InjectAdapter extends Binding {
  private Binding log;
  private Binding superBinding;

  public GcmRegistrationReceiver$$InjectAdapter() {
    super(
        "com.minonia.android.gcm.GcmRegistrationReceiver",
        "members/com.minonia.android.gcm.GcmRegistrationReceiver",
        false,
        GcmRegistrationReceiver.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    log = linker.requestBinding("com.minonia.util.Log", GcmRegistrationReceiver.class, getClass().getClassLoader());
    // Requested without requiring injectable members and in library mode.
    superBinding = linker.requestBinding(
        "members/com.minonia.android.dagger.tools.InjectedWakefulBroadcastReceiver",
        GcmRegistrationReceiver.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    injectMembersBindings.add(log);
    injectMembersBindings.add(superBinding);
  }

  @Override
  public GcmRegistrationReceiver get() {
    GcmRegistrationReceiver result = new GcmRegistrationReceiver();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(Object object) {
    GcmRegistrationReceiver receiver = (GcmRegistrationReceiver) object;
    receiver.mLog = (Log) log.get();
    // Superclass injection runs after the subclass field is set.
    superBinding.injectMembers(receiver);
  }
}
