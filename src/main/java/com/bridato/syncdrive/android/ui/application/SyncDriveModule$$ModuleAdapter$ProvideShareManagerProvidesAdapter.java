/*
 * Wires the singleton ShareManager binding to SyncDriveModule.provideShareManager, which takes ten
 * collaborators: logging, the Android Context, an authentication manager and configuration
 * provider, ShareStateManager, ApiConfigManager, an HTTP request helper, a share DTO builder, a
 * detail formatter and Client. attach requests one binding per parameter from the linker,
 * getDependencies reports all ten for validation, and get resolves each one and calls the module
 * method in parameter order. ShareStateManager is provided by a sibling adapter in this module, so
 * building a ShareManager may also build the ShareStateManager through that adapter on its first
 * call.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.Context;

import com.bridato.syncdrive.android.model.cloudshare.ShareDtoBuilder;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.configuration.Client;
import com.minonia.android.transport.http.HttpRequestHelper;
import com.minonia.auth.AuthenticationConfigurationProvider;
import com.minonia.auth.AuthenticationManager;
import com.minonia.cloudshare.ShareStateManager;
import com.minonia.containers.DetailFormatter;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A provides adapter for the
 * {@link com.bridato.syncdrive.android.ui.application.SyncDriveModule#provideShareManager(com.minonia.util.Log,android.content.Context,com.minonia.auth.AuthenticationManager,com.minonia.cloudshare.ShareStateManager,com.minonia.auth.AuthenticationConfigurationProvider,com.bridato.syncdrive.android.model.configuration.ApiConfigManager,com.minonia.android.transport.http.HttpRequestHelper,com.bridato.syncdrive.android.model.cloudshare.ShareDtoBuilder,com.minonia.containers.DetailFormatter,com.bridato.syncdrive.android.model.configuration.Client)}
 * method.
 */
public final class SyncDriveModule$$ModuleAdapter$ProvideShareManagerProvidesAdapter extends ProvidesBinding {
  /**
   * Each of these ten binding fields stays null until attach runs, and each maps one-to-one to a
   * parameter of provideShareManager.
   */
  private Binding<Log> logBinding;
  private Binding<Context> contextBinding;
  private Binding<AuthenticationManager> authenticationManagerBinding;
  private Binding<ShareStateManager> shareStateManagerBinding;
  private Binding<AuthenticationConfigurationProvider> authenticationConfigurationProviderBinding;
  private Binding<ApiConfigManager> apiConfigManagerBinding;
  private Binding<HttpRequestHelper> httpRequestHelperBinding;
  private Binding<ShareDtoBuilder> shareDtoBuilderBinding;
  private Binding<DetailFormatter> detailFormatterBinding;
  private Binding<Client> clientBinding;
  private final SyncDriveModule module;

  public SyncDriveModule$$ModuleAdapter$ProvideShareManagerProvidesAdapter(SyncDriveModule module) {
    // With a singleton key, the graph caches the ShareManager from the first get(), so the ten
    // dependencies are only resolved for that first construction.
    super("com.minonia.cloudshare.ShareManager", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideShareManager");
    this.module = module;
    setLibrary(false);
  }

  @Override public final void attach(Linker linker) {
    // Every lookup passes SyncDriveModule.class as the requester, so a missing binding is reported
    // against this module. The adapter's own class loader is used to load the key's class.
    logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", SyncDriveModule.class, getClass().getClassLoader());
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", SyncDriveModule.class, getClass().getClassLoader());
    authenticationManagerBinding = (Binding<AuthenticationManager>) linker.requestBinding("com.minonia.auth.AuthenticationManager", SyncDriveModule.class, getClass().getClassLoader());
    shareStateManagerBinding = (Binding<ShareStateManager>) linker.requestBinding("com.minonia.cloudshare.ShareStateManager", SyncDriveModule.class, getClass().getClassLoader());
    authenticationConfigurationProviderBinding = (Binding<AuthenticationConfigurationProvider>) linker.requestBinding("com.minonia.auth.AuthenticationConfigurationProvider", SyncDriveModule.class, getClass().getClassLoader());
    apiConfigManagerBinding = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", SyncDriveModule.class, getClass().getClassLoader());
    httpRequestHelperBinding = (Binding<HttpRequestHelper>) linker.requestBinding("com.minonia.android.transport.http.HttpRequestHelper", SyncDriveModule.class, getClass().getClassLoader());
    shareDtoBuilderBinding = (Binding<ShareDtoBuilder>) linker.requestBinding("com.bridato.syncdrive.android.model.cloudshare.ShareDtoBuilder", SyncDriveModule.class, getClass().getClassLoader());
    detailFormatterBinding = (Binding<DetailFormatter>) linker.requestBinding("com.minonia.containers.DetailFormatter", SyncDriveModule.class, getClass().getClassLoader());
    clientBinding = (Binding<Client>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.Client", SyncDriveModule.class, getClass().getClassLoader());
  }

  @Override public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    // The set must hold all ten bindings that get() uses. Leaving one out would hide it from graph
    // validation while get() still calls it.
    getBindings.add(logBinding);
    getBindings.add(contextBinding);
    getBindings.add(authenticationManagerBinding);
    getBindings.add(shareStateManagerBinding);
    getBindings.add(authenticationConfigurationProviderBinding);
    getBindings.add(apiConfigManagerBinding);
    getBindings.add(httpRequestHelperBinding);
    getBindings.add(shareDtoBuilderBinding);
    getBindings.add(detailFormatterBinding);
    getBindings.add(clientBinding);
  }

  @Override public final Object get() {
    // Argument order must match the provideShareManager signature. Log, Context,
    // AuthenticationManager, ShareStateManager, AuthenticationConfigurationProvider,
    // ApiConfigManager, HttpRequestHelper, ShareDtoBuilder, DetailFormatter and Client are
    // resolved left to right, so that is also the order in which their own providers run on first
    // use.
    return module.provideShareManager(logBinding.get(), contextBinding.get(), authenticationManagerBinding.get(), shareStateManagerBinding.get(), authenticationConfigurationProviderBinding.get(), apiConfigManagerBinding.get(), httpRequestHelperBinding.get(), shareDtoBuilderBinding.get(), detailFormatterBinding.get(), clientBinding.get());
  }
}
