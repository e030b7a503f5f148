package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import com.minonia.android.dagger.tools.InjectedActivity;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A graph adapter for {@link AlertActivity}.
 */
public final class AlertActivity$$InjectAdapter
          extends Binding<AlertActivity> {
          /**
           * Filled in by attach: one binding for the injected field and one for the superclass
           * members.
           */
          private Binding<Log> mLog;
          private Binding<InjectedActivity> supertype;

  public AlertActivity$$InjectAdapter() {
    // Provider key, members key, not a singleton, and the injected class. The non-null provider
    // key lets get() create the activity itself.
    super(
          "com.bridato.syncdrive.android.ui.gui.dialogs.factory.AlertActivity",
          "members/com.bridato.syncdrive.android.ui.gui.dialogs.factory.AlertActivity",
          false,
          AlertActivity.class);
  }
  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
              mLog = (Binding<Log>) linker.requestBinding(
          "com.minonia.util.Log",
          AlertActivity.class,
          getClass().getClassLoader());
              // Requested with mustHaveInjections false and library true, so the superclass may
              // add no injections of its own.
              supertype = (Binding<InjectedActivity>) linker.requestBinding(
          "members/com.minonia.android.dagger.tools.InjectedActivity",
          AlertActivity.class,
          getClass().getClassLoader(),
          false, true);
  }
  /**
   * Used internally obtain dependencies for staticly linked injections.
   */
  @Override
  public void getDependencies(
          Set<Binding<?>> getBindings,
          Set<Binding<?>> injectMembersBindings) {
    // Only members bindings are listed because get() uses the no-argument constructor.
    injectMembersBindings.add(mLog);
    injectMembersBindings.add(supertype);
  }
  /**
   * Used internally to obtain the object that is to be injected. The
   * object's dependent objects are identified by the bindings that
   * have already been linked.
   */
  @Override
  public AlertActivity get() {
      AlertActivity result = new AlertActivity();
      injectMembers(result);
      return result;
  }
  /**
   * Used internally to inject the dependencies of an existing instance.
   */
  @Override
  public void injectMembers(AlertActivity object) {
              // The own field is set first, then the superclass members are injected.
              object.mLog = mLog.get();
              supertype.injectMembers(object);
  }
}
