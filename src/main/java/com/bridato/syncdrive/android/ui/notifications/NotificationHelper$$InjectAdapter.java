/*
 * Supplies NotificationHelper instances to a Dagger 1 object graph. attach looks up a binding for
 * each of the helper's four constructor dependencies by key. getDependencies reports those
 * bindings to the linker, and get builds a helper from their values. attach must run before get,
 * because get reads the fields that attach assigns.
 */
package com.bridato.syncdrive.android.ui.notifications;

import android.content.Context;

import com.bridato.syncdrive.android.model.util.NotificationUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * This code is a Dagger generated code.
 * Its purpose is to satisfy the dependencies for the NotificationHelper.
 */
public final class NotificationHelper$$InjectAdapter extends Binding<NotificationHelper> {
  private Binding<Context> contextBinding;
  private Binding<NotificationUtils> notificationUtilsBinding;
  private Binding<Log> logBinding;
  private Binding<NotificationFactory> notificationFactoryBinding;

  public NotificationHelper$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key, true for singleton (matching
    // @Singleton on NotificationHelper), and the class that needs the binding.
    super("com.bridato.syncdrive.android.ui.notifications.NotificationHelper", "members/com.bridato.syncdrive.android.ui.notifications.NotificationHelper", true, NotificationHelper.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each key is the fully qualified type name of a constructor parameter, and
    // NotificationHelper.class is passed as the requester.
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", NotificationHelper.class, getClass().getClassLoader());
    notificationUtilsBinding = (Binding<NotificationUtils>) linker.requestBinding("com.bridato.syncdrive.android.model.util.NotificationUtils", NotificationHelper.class, getClass().getClassLoader());
    logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", NotificationHelper.class, getClass().getClassLoader());
    notificationFactoryBinding = (Binding<NotificationFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory", NotificationHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only getBindings is filled, because NotificationHelper declares no @Inject fields;
    // injectMembersBindings stays untouched.
    getBindings.add(contextBinding);
    getBindings.add(notificationUtilsBinding);
    getBindings.add(logBinding);
    getBindings.add(notificationFactoryBinding);
  }

  @Override
  public NotificationHelper get() {
    // The arguments must follow the constructor's order: Context, NotificationUtils, Log,
    // NotificationFactory. Each call to get constructs a new object.
    NotificationHelper result = new NotificationHelper(contextBinding.get(), notificationUtilsBinding.get(), logBinding.get(), notificationFactoryBinding.get());
    return result;
  }

}
