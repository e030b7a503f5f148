/*
 * Dagger binding that builds MmNotificationHandlerFactoryImpl through its @Inject constructor.
 * attach looks up one binding per constructor parameter by key. getDependencies reports all seven
 * so the graph can check and link them. get pulls one instance from each, in constructor order.
 * attach has to run before get, since the binding fields stay null until then.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers;

import android.content.Context;

import com.bridato.syncdrive.android.model.util.NotificationUtils;
import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.bridato.syncdrive.android.model.util.PackageSignatureHelper;
import com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link MmNotificationHandlerFactoryImpl}
 */
public final class MmNotificationHandlerFactoryImpl$$InjectAdapter
    extends Binding<MmNotificationHandlerFactoryImpl> {
  /**
   * One field per constructor parameter; each is null until attach fills it.
   */
  private Binding<NotificationUtils> notificationUtils;
  private Binding<Log> log;
  private Binding<TransferStatusActivityUtils> transferStatusUtils;
  private Binding<Context> context;
  private Binding<PackageSignatureHelper> packageSignatureHelper;
  private Binding<PackageNameHelper> packageNameHelper;
  private Binding<NotificationFactory> notificationFactory;

  public MmNotificationHandlerFactoryImpl$$InjectAdapter() {
    // Passes the provider key, the members-injection key, true to mark the binding as a singleton
    // to match @Singleton, and the class the binding is for.
    super("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.MmNotificationHandlerFactoryImpl", "members/com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.MmNotificationHandlerFactoryImpl", true, MmNotificationHandlerFactoryImpl.class);
  }

  /**
   * The unchecked casts narrow the untyped bindings the linker returns to the parameter types.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    notificationUtils = (Binding<NotificationUtils>) linker.requestBinding("com.bridato.syncdrive.android.model.util.NotificationUtils", MmNotificationHandlerFactoryImpl.class, getClass().getClassLoader());
    log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", MmNotificationHandlerFactoryImpl.class, getClass().getClassLoader());
    // This key carries the @Named("download") qualifier from the constructor, so only a
    // TransferStatusActivityUtils bound under that name matches.
    transferStatusUtils = (Binding<TransferStatusActivityUtils>) linker.requestBinding("@javax.inject.Named(value=download)/com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils", MmNotificationHandlerFactoryImpl.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", MmNotificationHandlerFactoryImpl.class, getClass().getClassLoader());
    packageSignatureHelper = (Binding<PackageSignatureHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.util.PackageSignatureHelper", MmNotificationHandlerFactoryImpl.class, getClass().getClassLoader());
    packageNameHelper = (Binding<PackageNameHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.util.PackageNameHelper", MmNotificationHandlerFactoryImpl.class, getClass().getClassLoader());
    notificationFactory = (Binding<NotificationFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory", MmNotificationHandlerFactoryImpl.class, getClass().getClassLoader());
  }

  /**
   * All seven go into getBindings. Nothing goes into injectMembersBindings, because the class has
   * no injected fields or methods.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(notificationUtils);
    getBindings.add(log);
    getBindings.add(transferStatusUtils);
    getBindings.add(context);
    getBindings.add(packageSignatureHelper);
    getBindings.add(packageNameHelper);
    getBindings.add(notificationFactory);
  }

  /**
   * Argument order must follow the constructor: notificationUtils, log, transferStatusUtils,
   * context, the signature helper, the name helper, then notificationFactory.
   */
  @Override
  public MmNotificationHandlerFactoryImpl get() {
    return new MmNotificationHandlerFactoryImpl(notificationUtils.get(), log.get(), transferStatusUtils.get(), context.get(), packageSignatureHelper.get(), packageNameHelper.get(), notificationFactory.get());
  }

}
