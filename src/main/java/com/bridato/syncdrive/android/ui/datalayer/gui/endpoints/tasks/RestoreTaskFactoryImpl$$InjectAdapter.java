/*
 * Lets Dagger's runtime construct the singleton RestoreTaskFactoryImpl. attach resolves one
 * binding per constructor parameter, getDependencies reports them, and get passes their values to
 * the constructor in order. DownloadHelper is requested as a Provider, so the factory receives a
 * source of helpers rather than one helper. No members binding is requested and injectMembers is
 * not overridden, so nothing beyond the constructor is injected.
 */
package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks;

import android.content.Context;
import android.os.PowerManager;

import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.util.MessageLooperThread;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.ui.gui.fragments.DownloadHelper;
import com.minonia.android.messages.MessageManager;
import com.minonia.android.messages.application.DefaultMessagingAppUtils;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RestoreTaskFactoryImpl$$InjectAdapter extends Binding<RestoreTaskFactoryImpl> {
  private Binding<Context> contextBinding;
  private Binding<Log> logBinding;
  private Binding<MessageManager> messageManagerBinding;
  private Binding<Provider<DownloadHelper>> downloadHelperProviderBinding;
  private Binding<DownloadDescriptionItemHolder> descriptionItemHolderBinding;
  private Binding<SyncUtils> syncUtilsBinding;
  private Binding<PowerManager> powerManagerBinding;
  private Binding<MessageLooperThread> looperThreadBinding;
  private Binding<RestoreTask.RestoreTaskListener> listenerBinding;
  private Binding<DefaultMessagingAppUtils> messagingAppUtilsBinding;

  public RestoreTaskFactoryImpl$$InjectAdapter() {
    super("com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.RestoreTaskFactoryImpl", "members/com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.RestoreTaskFactoryImpl", true, com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.RestoreTaskFactoryImpl.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", RestoreTaskFactoryImpl.class, getClass().getClassLoader());
    logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", RestoreTaskFactoryImpl.class, getClass().getClassLoader());
    messageManagerBinding = (Binding<MessageManager>) linker.requestBinding("com.minonia.android.messages.MessageManager", RestoreTaskFactoryImpl.class, getClass().getClassLoader());
    // The key names the Provider type, so the linker supplies a Provider of DownloadHelper rather
    // than a DownloadHelper itself.
    downloadHelperProviderBinding = (Binding<Provider<DownloadHelper>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.ui.gui.fragments.DownloadHelper>", RestoreTaskFactoryImpl.class, getClass().getClassLoader());
    descriptionItemHolderBinding = (Binding<DownloadDescriptionItemHolder>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder", RestoreTaskFactoryImpl.class, getClass().getClassLoader());
    syncUtilsBinding = (Binding<SyncUtils>) linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.SyncUtils", RestoreTaskFactoryImpl.class, getClass().getClassLoader());
    powerManagerBinding = (Binding<PowerManager>) linker.requestBinding("android.os.PowerManager", RestoreTaskFactoryImpl.class, getClass().getClassLoader());
    looperThreadBinding = (Binding<MessageLooperThread>) linker.requestBinding("com.bridato.syncdrive.android.model.util.MessageLooperThread", RestoreTaskFactoryImpl.class, getClass().getClassLoader());
    listenerBinding = (Binding<RestoreTask.RestoreTaskListener>) linker.requestBinding("com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.RestoreTask$RestoreTaskListener", RestoreTaskFactoryImpl.class, getClass().getClassLoader());
    messagingAppUtilsBinding = (Binding<DefaultMessagingAppUtils>) linker.requestBinding("com.minonia.android.messages.application.DefaultMessagingAppUtils", RestoreTaskFactoryImpl.class, getClass().getClassLoader());
  }

  /**
   * Only constructor bindings are reported; the injectMembers set stays empty because no supertype
   * members are injected.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contextBinding);
    getBindings.add(logBinding);
    getBindings.add(messageManagerBinding);
    getBindings.add(downloadHelperProviderBinding);
    getBindings.add(descriptionItemHolderBinding);
    getBindings.add(syncUtilsBinding);
    getBindings.add(powerManagerBinding);
    getBindings.add(looperThreadBinding);
    getBindings.add(listenerBinding);
    getBindings.add(messagingAppUtilsBinding);
  }

  @Override
  public RestoreTaskFactoryImpl get() {
    // Argument order must match the RestoreTaskFactoryImpl constructor; the provider is passed as
    // is and only called later, when tasks are created.
    return new RestoreTaskFactoryImpl(contextBinding.get(), logBinding.get(), messageManagerBinding.get(), downloadHelperProviderBinding.get(), descriptionItemHolderBinding.get(), syncUtilsBinding.get(), powerManagerBinding.get(), looperThreadBinding.get(), listenerBinding.get(), messagingAppUtilsBinding.get());
  }

}
