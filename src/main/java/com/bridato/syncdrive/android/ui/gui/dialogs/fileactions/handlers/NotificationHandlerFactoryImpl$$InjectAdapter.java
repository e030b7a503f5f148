/*
 * Supplies NotificationHandlerFactoryImpl instances to Dagger's object graph. attach runs first
 * and looks up one Binding for each of the eleven constructor parameters by its string key.
 * getDependencies reports those same bindings as what construction needs. get then resolves each
 * binding and passes the values to the constructor. The true flag given to the superclass makes
 * the graph keep a single instance, which matches the @Singleton on the class.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers;

import android.content.Context;

import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.transport.DownloadQueue;
import com.bridato.syncdrive.android.model.util.NotificationUtils;
import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.bridato.syncdrive.android.model.util.PackageSignatureHelper;
import com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<NotificationHandlerFactoryImpl>} implementation which satisfies
 * dependencies of instances of that class and any subclasses.
 */
public final class NotificationHandlerFactoryImpl$$InjectAdapter extends Binding<NotificationHandlerFactoryImpl> {
  /**
   * Holds one binding per constructor argument. Each field stays null until attach runs, so get
   * must not be called before linking.
   */
  private Binding<PreferencesEndPoint> preferencesEndPoint;
  private Binding<NotificationUtils> notificationUtils;
  private Binding<DownloadDescriptionItemHolder> downloadDescriptionItemHolder;
  private Binding<Log> log;
  private Binding<DownloadQueue> downloadQueue;
  private Binding<WarningFactory> warningFactory;
  private Binding<TransferStatusActivityUtils> transferStatusActivityUtils;
  private Binding<Context> context;
  private Binding<PackageSignatureHelper> packageSignatureHelper;
  private Binding<PackageNameHelper> packageNameHelper;
  private Binding<NotificationFactory> notificationFactory;

  /**
   * Creates a binding for {@code NotificationHandlerFactoryImpl}.
   */
  public NotificationHandlerFactoryImpl$$InjectAdapter() {
      // The first key serves lookups by value and the second serves members injection; both use
      // the fully qualified class name. The class argument names what this binding is built for.
      super("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.NotificationHandlerFactoryImpl", "members/com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.NotificationHandlerFactoryImpl", true, NotificationHandlerFactoryImpl.class);
    }

  /**
   * Links the dependencies of {@code NotificationHandlerFactoryImpl}.
   */
  @Override
  public void attach(Linker linker) {
      // Each key is the fully qualified type name. The second argument names the class that needs
      // the dependency, which the linker uses when it reports a binding it cannot find.
      preferencesEndPoint = (Binding<PreferencesEndPoint>) linker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint", NotificationHandlerFactoryImpl.class, getClass().getClassLoader());
      notificationUtils = (Binding<NotificationUtils>) linker.requestBinding("com.bridato.syncdrive.android.model.util.NotificationUtils", NotificationHandlerFactoryImpl.class, getClass().getClassLoader());
      downloadDescriptionItemHolder = (Binding<DownloadDescriptionItemHolder>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder", NotificationHandlerFactoryImpl.class, getClass().getClassLoader());
      log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", NotificationHandlerFactoryImpl.class, getClass().getClassLoader());
      downloadQueue = (Binding<DownloadQueue>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.DownloadQueue", NotificationHandlerFactoryImpl.class, getClass().getClassLoader());
      warningFactory = (Binding<WarningFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory", NotificationHandlerFactoryImpl.class, getClass().getClassLoader());
      // The key carries the @Named(value=download) qualifier. It therefore matches only the
      // TransferStatusActivityUtils bound under that name, as the constructor's @Named("download")
      // parameter requires; an unqualified binding of the same type would not satisfy it.
      transferStatusActivityUtils = (Binding<TransferStatusActivityUtils>) linker.requestBinding("@javax.inject.Named(value=download)/com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils", NotificationHandlerFactoryImpl.class, getClass().getClassLoader());
      context = (Binding<Context>) linker.requestBinding("android.content.Context", NotificationHandlerFactoryImpl.class, getClass().getClassLoader());
      packageSignatureHelper = (Binding<PackageSignatureHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.util.PackageSignatureHelper", NotificationHandlerFactoryImpl.class, getClass().getClassLoader());
      packageNameHelper = (Binding<PackageNameHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.util.PackageNameHelper", NotificationHandlerFactoryImpl.class, getClass().getClassLoader());
      notificationFactory = (Binding<NotificationFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory", NotificationHandlerFactoryImpl.class, getClass().getClassLoader());
    }

  /**
   * Adds the bindings needed to construct {@code NotificationHandlerFactoryImpl}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // All eleven bindings go into getBindings because each one is a constructor argument.
      // injectMembersBindings stays empty, since the class has no injected fields or methods.
      getBindings.add(preferencesEndPoint);
      getBindings.add(notificationUtils);
      getBindings.add(downloadDescriptionItemHolder);
      getBindings.add(log);
      getBindings.add(downloadQueue);
      getBindings.add(warningFactory);
      getBindings.add(transferStatusActivityUtils);
      getBindings.add(context);
      getBindings.add(packageSignatureHelper);
      getBindings.add(packageNameHelper);
      getBindings.add(notificationFactory);
    }

  /**
   * Constructs a new {@code NotificationHandlerFactoryImpl}.
   */
  @Override
  public NotificationHandlerFactoryImpl get() {
      // Each binding's get supplies its dependency, and for singleton bindings that is the cached
      // instance. The values are passed in the constructor's parameter order.
      NotificationHandlerFactoryImpl result = new NotificationHandlerFactoryImpl(preferencesEndPoint.get(), notificationUtils.get(), downloadDescriptionItemHolder.get(), log.get(), downloadQueue.get(), warningFactory.get(), transferStatusActivityUtils.get(), context.get(), packageSignatureHelper.get(), packageNameHelper.get(), notificationFactory.get());
      return result;
    }
  }
