/*
 * Dagger binding that constructs the singleton GcmListenerImpl from four injected collaborators.
 * attach asks the linker for each one by its fully qualified type key. get reads their current
 * values in the constructor's parameter order, and getDependencies lists all four as construction
 * dependencies so the graph can link and check them. attach has to run before get or
 * getDependencies, since both read the fields it sets.
 */
package com.bridato.syncdrive.android.ui.gcm;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GcmListenerImpl$$InjectAdapter extends Binding<GcmListenerImpl> {
  private Binding<Log> logBinding;
  private Binding<NabManager> nabManagerBinding;
  private Binding<GcmNotificationCreator> gcmNotificationCreatorBinding;
  private Binding<InstrumentationManager> instrumentationManagerBinding;

  public GcmListenerImpl$$InjectAdapter() {
    super("com.bridato.syncdrive.android.ui.gcm.GcmListenerImpl", "members/com.bridato.syncdrive.android.ui.gcm.GcmListenerImpl", true, GcmListenerImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", GcmListenerImpl.class, getClass().getClassLoader());
    nabManagerBinding = (Binding<NabManager>) linker.requestBinding("com.minonia.syncdrive.android.nab.NabManager", GcmListenerImpl.class, getClass().getClassLoader());
    gcmNotificationCreatorBinding = (Binding<GcmNotificationCreator>) linker.requestBinding("com.bridato.syncdrive.android.ui.gcm.GcmNotificationCreator", GcmListenerImpl.class, getClass().getClassLoader());
    instrumentationManagerBinding = (Binding<InstrumentationManager>) linker.requestBinding("com.bridato.syncdrive.android.model.analytics.InstrumentationManager", GcmListenerImpl.class, getClass().getClassLoader());
  }

  @Override
  public GcmListenerImpl get() {
    // The arguments follow the constructor's parameter order: log, NabManager, notification
    // creator, instrumentation manager.
    GcmListenerImpl result = new GcmListenerImpl(logBinding.get(), nabManagerBinding.get(), gcmNotificationCreatorBinding.get(), instrumentationManagerBinding.get());
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into getBindings and none into injectMembersBindings, because they feed the
    // constructor rather than injected fields.
    getBindings.add(logBinding);
    getBindings.add(nabManagerBinding);
    getBindings.add(gcmNotificationCreatorBinding);
    getBindings.add(instrumentationManagerBinding);
  }
}
