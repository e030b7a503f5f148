/*
 * Supplies RestoreTaskListenerImpl instances to Dagger's object graph. attach looks up a Binding
 * for each of the five constructor parameters. getDependencies reports all five as construction
 * dependencies, and get resolves them and calls the constructor. The true flag passed to the
 * superclass makes the graph keep a single instance.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers;

import android.content.Context;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<RestoreTaskListenerImpl>} implementation which satisfies
 * dependencies of instances of that class and any subclasses.
 */
public final class RestoreTaskListenerImpl$$InjectAdapter extends Binding<RestoreTaskListenerImpl> {
  private Binding<Log> log;
  private Binding<Context> context;
  /**
   * This is bound to the factory type and not to a handler; the listener calls create on it
   * itself.
   */
  private Binding<MmNotificationHandlerFactory> notificationHandlerFactory;
  private Binding<TransferStatusActivityUtils> transferStatusActivityUtils;
  private Binding<InstrumentationManager> instrumentationManager;

  /**
   * Creates a binding for {@code RestoreTaskListenerImpl}.
   */
  public RestoreTaskListenerImpl$$InjectAdapter() {
      // Both keys are the fully qualified class name: the first serves lookups by value and the
      // second serves members injection.
      super("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.RestoreTaskListenerImpl", "members/com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.RestoreTaskListenerImpl", true, RestoreTaskListenerImpl.class);
    }

  /**
   * Links the dependencies of {@code RestoreTaskListenerImpl}.
   */
  @Override
  public void attach(Linker linker) {
      log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", RestoreTaskListenerImpl.class, getClass().getClassLoader());
      context = (Binding<Context>) linker.requestBinding("android.content.Context", RestoreTaskListenerImpl.class, getClass().getClassLoader());
      notificationHandlerFactory = (Binding<MmNotificationHandlerFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.MmNotificationHandlerFactory", RestoreTaskListenerImpl.class, getClass().getClassLoader());
      // The @Named(value=download) prefix must match the qualifier on the constructor parameter;
      // without it the lookup would target an unqualified binding.
      transferStatusActivityUtils = (Binding<TransferStatusActivityUtils>) linker.requestBinding("@javax.inject.Named(value=download)/com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils", RestoreTaskListenerImpl.class, getClass().getClassLoader());
      instrumentationManager = (Binding<InstrumentationManager>) linker.requestBinding("com.bridato.syncdrive.android.model.analytics.InstrumentationManager", RestoreTaskListenerImpl.class, getClass().getClassLoader());
    }

  /**
   * Adds the bindings needed to construct {@code RestoreTaskListenerImpl}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // No members-injection bindings are added, since only constructor parameters are injected.
      getBindings.add(log);
      getBindings.add(context);
      getBindings.add(notificationHandlerFactory);
      getBindings.add(transferStatusActivityUtils);
      getBindings.add(instrumentationManager);
    }

  /**
   * Constructs a new {@code RestoreTaskListenerImpl}.
   */
  @Override
  public RestoreTaskListenerImpl get() {
      // The arguments follow the constructor's order: log, context, factory, transfer-status
      // helper, instrumentation manager.
      RestoreTaskListenerImpl result = new RestoreTaskListenerImpl(log.get(), context.get(), notificationHandlerFactory.get(), transferStatusActivityUtils.get(), instrumentationManager.get());
      return result;
    }
  }
