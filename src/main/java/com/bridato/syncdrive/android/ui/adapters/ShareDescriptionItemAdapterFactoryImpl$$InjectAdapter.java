/*
 * Dagger binding that builds ShareDescriptionItemAdapterFactoryImpl from ten dependencies, Context
 * among them. The linker calls attach to resolve one binding per constructor argument from its key
 * string, then getDependencies to collect those bindings for graph checks. Finally it calls get,
 * which invokes the constructor with the bindings' current values. get relies on the fields attach
 * fills, so it cannot run first.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;

import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.util.ResourcesHelper;
import com.minonia.cloudshare.visitors.ShareVisitor;
import com.minonia.storage.configuration.DeviceProperties;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ShareDescriptionItemAdapterFactoryImpl$$InjectAdapter extends Binding {
  /**
   * One binding per constructor argument, declared in constructor order; only attach assigns them.
   */
  private Binding<Context> contextBinding;
  private Binding<Log> logBinding;
  private Binding<ApiConfigManager> apiConfigManagerBinding;
  private Binding<DeviceProperties> devicePropertiesBinding;
  private Binding<ShareListPagingMechanismFactory> shareListPagingMechanismFactoryBinding;
  private Binding<ThumbnailCacheManagerProvider> thumbnailCacheManagerProviderBinding;
  private Binding<Provider<ShareVisitor>> shareVisitorProviderBinding;
  private Binding<ResourcesHelper> resourcesHelperBinding;
  private Binding<BaseActivityUtils> baseActivityUtilsBinding;
  private Binding<QueryLogicHelper> queryLogicHelperBinding;

  public ShareDescriptionItemAdapterFactoryImpl$$InjectAdapter() {
    // The provide key is the class name and the members key adds the members/ prefix. true marks
    // the binding as a singleton, and the class is given as the object that requires it.
    super("com.bridato.syncdrive.android.ui.adapters.ShareDescriptionItemAdapterFactoryImpl", "members/com.bridato.syncdrive.android.ui.adapters.ShareDescriptionItemAdapterFactoryImpl", true, ShareDescriptionItemAdapterFactoryImpl.class);
  }
  @Override
  public final void attach(Linker linker) {
    // Each lookup uses this binding's class loader and names the factory class as the one
    // requiring the key.
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", ShareDescriptionItemAdapterFactoryImpl.class, getClass().getClassLoader());
    logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", ShareDescriptionItemAdapterFactoryImpl.class, getClass().getClassLoader());
    apiConfigManagerBinding = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", ShareDescriptionItemAdapterFactoryImpl.class, getClass().getClassLoader());
    devicePropertiesBinding = (Binding<DeviceProperties>) linker.requestBinding("com.minonia.storage.configuration.DeviceProperties", ShareDescriptionItemAdapterFactoryImpl.class, getClass().getClassLoader());
    shareListPagingMechanismFactoryBinding = (Binding<ShareListPagingMechanismFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.adapters.ShareListPagingMechanismFactory", ShareDescriptionItemAdapterFactoryImpl.class, getClass().getClassLoader());
    thumbnailCacheManagerProviderBinding = (Binding<ThumbnailCacheManagerProvider>) linker.requestBinding("com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider", ShareDescriptionItemAdapterFactoryImpl.class, getClass().getClassLoader());
    // The key is the generic Provider type, so the factory receives a Provider of ShareVisitor and
    // can ask it for visitors later instead of getting one visitor now.
    shareVisitorProviderBinding = (Binding<Provider<ShareVisitor>>) linker.requestBinding("javax.inject.Provider<com.minonia.cloudshare.visitors.ShareVisitor>", ShareDescriptionItemAdapterFactoryImpl.class, getClass().getClassLoader());
    resourcesHelperBinding = (Binding<ResourcesHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.ResourcesHelper", ShareDescriptionItemAdapterFactoryImpl.class, getClass().getClassLoader());
    baseActivityUtilsBinding = (Binding<BaseActivityUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils", ShareDescriptionItemAdapterFactoryImpl.class, getClass().getClassLoader());
    queryLogicHelperBinding = (Binding<QueryLogicHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper", ShareDescriptionItemAdapterFactoryImpl.class, getClass().getClassLoader());
  }
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    // Every binding is a get-time dependency; the members-injection set is left untouched.
    getBindings.add(contextBinding);
    getBindings.add(logBinding);
    getBindings.add(apiConfigManagerBinding);
    getBindings.add(devicePropertiesBinding);
    getBindings.add(shareListPagingMechanismFactoryBinding);
    getBindings.add(thumbnailCacheManagerProviderBinding);
    getBindings.add(shareVisitorProviderBinding);
    getBindings.add(resourcesHelperBinding);
    getBindings.add(baseActivityUtilsBinding);
    getBindings.add(queryLogicHelperBinding);
  }
  @Override
  public final Object get() {
    // Values are read in the order of the constructor's parameters, so reordering either side
    // means reordering both. shareVisitorProviderBinding yields the Provider itself.
    ShareDescriptionItemAdapterFactoryImpl result = new ShareDescriptionItemAdapterFactoryImpl(contextBinding.get(), logBinding.get(), apiConfigManagerBinding.get(), devicePropertiesBinding.get(), shareListPagingMechanismFactoryBinding.get(), thumbnailCacheManagerProviderBinding.get(), shareVisitorProviderBinding.get(), resourcesHelperBinding.get(), baseActivityUtilsBinding.get(), queryLogicHelperBinding.get());
    return result;
  }
}
