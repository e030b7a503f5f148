/*
 * Dagger binding that builds LogOutTaskFactoryImpl. attach asks the Linker for one binding per
 * constructor parameter, keyed by the parameter's fully qualified type name. getDependencies
 * reports those same bindings so the graph can check and order them, and get reads each binding's
 * value and calls the constructor. attach must run before getDependencies or get, because until
 * then every binding field is null. The sixteen fields, the keys in attach and the arguments in
 * get all follow the constructor's parameter order.
 */
package com.bridato.syncdrive.android.ui.util;

import com.bridato.syncdrive.android.model.application.NotificationCreator;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.ServiceUnavailableHandler;
import com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.model.permission.PermissionNotification;
import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.bridato.syncdrive.android.model.util.CancelAllDownloadTask;
import com.bridato.syncdrive.android.model.util.CancelAllUploadTask;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.TimerManager;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.application.SyncDrive;
import com.minonia.android.vault.sync.VaultSyncManager;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger adapter for com.bridato.syncdrive.android.ui.util.LogOutTaskFactoryImpl.
 */
public  final class LogOutTaskFactoryImpl$$InjectAdapter extends Binding<com.bridato.syncdrive.android.ui.util.LogOutTaskFactoryImpl> {
  /**
   * Each field holds the resolved binding for one constructor parameter; the values are read only
   * in get.
   */
  private Binding<Log> log;
  private Binding<TimerManager> timerManager;
  private Binding<ApiConfigManager> apiConfigManager;
  private Binding<AuthenticationStorage> authenticationStorage;
  private Binding<IntentActivityManager> intentActivityManager;
  private Binding<VaultSyncManager> vaultSyncManager;
  private Binding<UploadQueue> uploadQueue;
  /**
   * Bound under a Provider key, so this binding hands out a Provider of CancelAllUploadTask rather
   * than a task. LogOutTask calls get on it only when a logout runs.
   */
  private Binding<Provider<CancelAllUploadTask>> cancelAllUploadProvider;
  private Binding<Provider<CancelAllDownloadTask>> cancelAllDownloadProvider;
  private Binding<ToastFactory> toastFactory;
  private Binding<ServiceUnavailableHandler> serviceUnavailableHandler;
  private Binding<NotificationCreator> notificationCreator;
  /**
   * The key is the SyncDrive type; the field name mirrors the constructor parameter pSyncDrive.
   */
  private Binding<SyncDrive> pSyncDrive;
  private Binding<NabManager> nabManager;
  private Binding<PermissionNotification> permissionNotification;
  private Binding<PreferenceManager> preferenceManager;

  public LogOutTaskFactoryImpl$$InjectAdapter() {
    super("com.bridato.syncdrive.android.ui.util.LogOutTaskFactoryImpl", "members/com.bridato.syncdrive.android.ui.util.LogOutTaskFactoryImpl", true, com.bridato.syncdrive.android.ui.util.LogOutTaskFactoryImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public final void attach(Linker linker) {
    // requiredBy names LogOutTaskFactoryImpl so that an unresolved key is reported against it, and
    // the adapter's own class loader is used to look up the binding for the key.
    log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", com.bridato.syncdrive.android.ui.util.LogOutTaskFactoryImpl.class, getClass().getClassLoader());
    timerManager = (Binding<TimerManager>) linker.requestBinding("com.bridato.syncdrive.android.model.util.TimerManager", com.bridato.syncdrive.android.ui.util.LogOutTaskFactoryImpl.class, getClass().getClassLoader());
    apiConfigManager = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", com.bridato.syncdrive.android.ui.util.LogOutTaskFactoryImpl.class, getClass().getClassLoader());
    authenticationStorage = (Binding<AuthenticationStorage>) linker.requestBinding("com.minonia.auth.AuthenticationStorage", com.bridato.syncdrive.android.ui.util.LogOutTaskFactoryImpl.class, getClass().getClassLoader());
    intentActivityManager = (Binding<IntentActivityManager>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager", com.bridato.syncdrive.android.ui.util.LogOutTaskFactoryImpl.class, getClass().getClassLoader());
    vaultSyncManager = (Binding<VaultSyncManager>) linker.requestBinding("com.minonia.android.vault.sync.VaultSyncManager", com.bridato.syncdrive.android.ui.util.LogOutTaskFactoryImpl.class, getClass().getClassLoader());
    uploadQueue = (Binding<UploadQueue>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.UploadQueue", com.bridato.syncdrive.android.ui.util.LogOutTaskFactoryImpl.class, getClass().getClassLoader());
    // Provider keys spell out the generic argument in the string, so the upload and download
    // providers resolve to distinct bindings.
    cancelAllUploadProvider = (Binding<Provider<CancelAllUploadTask>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.util.CancelAllUploadTask>", com.bridato.syncdrive.android.ui.util.LogOutTaskFactoryImpl.class, getClass().getClassLoader());
    cancelAllDownloadProvider = (Binding<Provider<CancelAllDownloadTask>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.util.CancelAllDownloadTask>", com.bridato.syncdrive.android.ui.util.LogOutTaskFactoryImpl.class, getClass().getClassLoader());
    toastFactory = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", com.bridato.syncdrive.android.ui.util.LogOutTaskFactoryImpl.class, getClass().getClassLoader());
    serviceUnavailableHandler = (Binding<ServiceUnavailableHandler>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.ServiceUnavailableHandler", com.bridato.syncdrive.android.ui.util.LogOutTaskFactoryImpl.class, getClass().getClassLoader());
    notificationCreator = (Binding<NotificationCreator>) linker.requestBinding("com.bridato.syncdrive.android.model.application.NotificationCreator", com.bridato.syncdrive.android.ui.util.LogOutTaskFactoryImpl.class, getClass().getClassLoader());
    pSyncDrive = (Binding<SyncDrive>) linker.requestBinding("com.bridato.syncdrive.android.ui.application.SyncDrive", com.bridato.syncdrive.android.ui.util.LogOutTaskFactoryImpl.class, getClass().getClassLoader());
    nabManager = (Binding<NabManager>) linker.requestBinding("com.minonia.syncdrive.android.nab.NabManager", com.bridato.syncdrive.android.ui.util.LogOutTaskFactoryImpl.class, getClass().getClassLoader());
    permissionNotification = (Binding<PermissionNotification>) linker.requestBinding("com.bridato.syncdrive.android.model.permission.PermissionNotification", com.bridato.syncdrive.android.ui.util.LogOutTaskFactoryImpl.class, getClass().getClassLoader());
    preferenceManager = (Binding<PreferenceManager>) linker.requestBinding("com.bridato.syncdrive.android.model.util.PreferenceManager", com.bridato.syncdrive.android.ui.util.LogOutTaskFactoryImpl.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies of bindings/providers
   * according to their dependency graph.
   */
  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only getBindings is filled. injectMembersBindings stays empty because LogOutTaskFactoryImpl
    // has no injected fields or methods.
    getBindings.add(log);
    getBindings.add(timerManager);
    getBindings.add(apiConfigManager);
    getBindings.add(authenticationStorage);
    getBindings.add(intentActivityManager);
    getBindings.add(vaultSyncManager);
    getBindings.add(uploadQueue);
    getBindings.add(cancelAllUploadProvider);
    getBindings.add(cancelAllDownloadProvider);
    getBindings.add(toastFactory);
    getBindings.add(serviceUnavailableHandler);
    getBindings.add(notificationCreator);
    getBindings.add(pSyncDrive);
    getBindings.add(nabManager);
    getBindings.add(permissionNotification);
    getBindings.add(preferenceManager);
  }

  /**
   * Returns the fully injected {@code com.bridato.syncdrive.android.ui.util.LogOutTaskFactoryImpl} instance
   * with all dependencies set.
   */
  @Override
  public final com.bridato.syncdrive.android.ui.util.LogOutTaskFactoryImpl get() {
    // Each call constructs a new factory. Reuse of one instance comes from the singleton flag
    // passed to super, not from this method.
    com.bridato.syncdrive.android.ui.util.LogOutTaskFactoryImpl result = new com.bridato.syncdrive.android.ui.util.LogOutTaskFactoryImpl(log.get(), timerManager.get(), apiConfigManager.get(), authenticationStorage.get(), intentActivityManager.get(), vaultSyncManager.get(), uploadQueue.get(), cancelAllUploadProvider.get(), cancelAllDownloadProvider.get(), toastFactory.get(), serviceUnavailableHandler.get(), notificationCreator.get(), pSyncDrive.get(), nabManager.get(), permissionNotification.get(), preferenceManager.get());
    return result;
  }

}
