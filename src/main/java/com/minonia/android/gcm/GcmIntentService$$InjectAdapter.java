/*
 * Dagger 1 binding that builds and members-injects GcmIntentService: attach resolves the Log,
 * registration manager and superclass bindings through the Linker, then get or injectMembers fills
 * the service's fields from them. attach must run before get or injectMembers, because all three
 * binding fields start out null.
 */
package com.minonia.android.gcm;

import com.minonia.android.dagger.tools.InjectedIntentService;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GcmIntentService$$InjectAdapter extends Binding {
  private Binding log;
  private Binding registrationManager;
  private Binding superBinding;

  public GcmIntentService$$InjectAdapter() {
    // The false flag marks the binding as non-singleton, so each get creates a new service
    // instance.
    super(
        "com.minonia.android.gcm.GcmIntentService",
        "members/com.minonia.android.gcm.GcmIntentService",
        false,
        GcmIntentService.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    log = linker.requestBinding("com.minonia.util.Log", GcmIntentService.class, getClass().getClassLoader());
    registrationManager = linker.requestBinding("com.minonia.android.gcm.GcmRegistrationManager",
        GcmIntentService.class, getClass().getClassLoader());
    // Requested without requiring injectable members and in library mode, so fields that
    // InjectedIntentService itself declares are filled through this binding.
    superBinding = linker.requestBinding(
        "members/com.minonia.android.dagger.tools.InjectedIntentService",
        GcmIntentService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set getBindings, Set injectMembersBindings) {
    injectMembersBindings.add(log);
    injectMembersBindings.add(registrationManager);
    injectMembersBindings.add(superBinding);
  }

  @Override
  public GcmIntentService get() {
    GcmIntentService result = new GcmIntentService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(Object object) {
    GcmIntentService service = (GcmIntentService) object;
    service.mLog = (Log) log.get();
    service.mGcmRegistrationManager = (GcmRegistrationManager) registrationManager.get();
    superBinding.injectMembers(service);
  }
}
