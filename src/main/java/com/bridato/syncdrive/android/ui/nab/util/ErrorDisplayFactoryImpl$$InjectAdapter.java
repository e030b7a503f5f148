/*
 * Supplies ErrorDisplayFactoryImpl to a Dagger 1 object graph. When get is called, it passes a Log
 * and a DialogFactory, each looked up by type name in attach, to the class's constructor.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that builds an ErrorDisplayFactoryImpl through its @Inject-annotated constructor.
 */
public final class ErrorDisplayFactoryImpl$$InjectAdapter extends
      Binding<ErrorDisplayFactoryImpl> {
   private Binding<Log> log;
   private Binding<DialogFactory> dialogFactory;

   public ErrorDisplayFactoryImpl$$InjectAdapter() {
      // Marked singleton with true, so one ErrorDisplayFactoryImpl is built and shared by every
      // injection point.
      super("com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactoryImpl",
            "members/com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactoryImpl",
            true, ErrorDisplayFactoryImpl.class);
   }

   @SuppressWarnings("unchecked")
   @Override
   public void attach(Linker linker) {
      log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log",
            ErrorDisplayFactoryImpl.class, getClass().getClassLoader());
      dialogFactory = (Binding<DialogFactory>) linker.requestBinding(
            "com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory",
            ErrorDisplayFactoryImpl.class, getClass().getClassLoader());
   }

   @Override
   public void getDependencies(Set<Binding<?>> bindings, Set<Binding<?>> memberBindings) {
      // Listing both bindings lets the graph link and check them before get resolves their values.
      bindings.add(log);
      bindings.add(dialogFactory);
   }

   @Override
   public ErrorDisplayFactoryImpl get() {
      return new ErrorDisplayFactoryImpl(log.get(), dialogFactory.get());
   }
}
