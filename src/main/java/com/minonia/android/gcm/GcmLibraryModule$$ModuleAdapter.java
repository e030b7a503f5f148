/*
 * Dagger 1 adapter describing GcmLibraryModule at runtime: it lists the five injectable
 * entry-point classes, declares the module incomplete and a library, and contributes its single
 * provides binding for GcmRegistrationManager.
 */
package com.minonia.android.gcm;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link GcmLibraryModule}.
 */
public final class GcmLibraryModule$$ModuleAdapter extends ModuleAdapter<GcmLibraryModule> {
  private static final String[] INJECTS = {
      "members/com.minonia.android.gcm.GcmIntentService",
      "members/com.minonia.android.gcm.GcmRegistrationReceiver",
      "members/com.minonia.android.gcm.MyGcmListenerService",
      "members/com.minonia.android.gcm.RegistrationIntentService",
      "members/com.minonia.android.gcm.listener.AbstractStateReceiver",
  };

  private static final Class<?>[] STATIC_INJECTIONS =
      new Class<?>[] {
  };

  private static final Class<?>[] INCLUDES =
      new Class<?>[] {
  };

  public GcmLibraryModule$$ModuleAdapter() {
    // The boolean arguments mean no overrides, not complete and library, mirroring the annotation.
    super(GcmLibraryModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public void getBindings(BindingsGroup map, GcmLibraryModule module) {
    map.contributeProvidesBinding("com.minonia.android.gcm.GcmRegistrationManager", new GcmLibraryModule$$ModuleAdapter$ProvideGcmRegistrationManagerProvidesAdapter(module));
  }

  @Override
  public GcmLibraryModule newModule() {
    return new GcmLibraryModule();
  }
}
