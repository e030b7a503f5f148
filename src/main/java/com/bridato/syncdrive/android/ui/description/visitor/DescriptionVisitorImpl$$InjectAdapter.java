/*
 * Wires DescriptionVisitorImpl into a Dagger 1 object graph. attach resolves one Binding per
 * dependency through the Linker. getDependencies reports those bindings in two groups, constructor
 * dependencies and member-injection dependencies. get builds a new instance from the constructor
 * bindings, then calls injectMembers to fill the two injected fields and run the superclass's
 * member injection. attach must run before get or injectMembers, because until then every binding
 * field is null.
 */
package com.bridato.syncdrive.android.ui.description.visitor;

import android.content.Context;

import com.bridato.syncdrive.android.model.application.ErrorListener;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.device.DeviceDetails;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.util.GenreDisplayHelper;
import com.bridato.syncdrive.android.ui.util.RepositoryHelperUtils;
import com.bridato.syncdrive.android.ui.util.ResourcesHelper;
import com.bridato.syncdrive.android.ui.util.ThumbnailShadowsUtils;
import com.minonia.android.vault.sync.dv.provider.VaultContract;
import com.minonia.containers.DetailFormatter;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Provides instances under the class's fully qualified name and performs member injection under
 * the same name with the "members/" prefix.
 */
public final class DescriptionVisitorImpl$$InjectAdapter extends Binding<DescriptionVisitorImpl> {
  /**
   * The first eleven binding fields hold the constructor's dependencies, in the same order that
   * get passes them. The last three are used only by injectMembers.
   */
  private Binding<Context> contextBinding;
  private Binding<Log> logBinding;
  private Binding<ApiConfigManager> apiConfigManagerBinding;
  private Binding<ThumbnailCacheManagerProvider> thumbnailCacheManagerProviderBinding;
  private Binding<DetailFormatter> detailFormatterBinding;
  private Binding<DeviceDetails> deviceDetailsBinding;
  private Binding<ResourcesHelper> resourcesHelperBinding;
  private Binding<BaseActivityUtils> baseActivityUtilsBinding;
  private Binding<ThumbnailShadowsUtils> thumbnailShadowsUtilsBinding;
  private Binding<RepositoryHelperUtils> repositoryHelperUtilsBinding;
  private Binding<ErrorListener> errorListenerBinding;
  private Binding<VaultContract> vaultContractBinding;
  private Binding<GenreDisplayHelper> genreDisplayHelperBinding;
  /**
   * Member-injection binding for the superclass, so the superclass's own injected members are set
   * through it rather than in this class.
   */
  private Binding<CachableDescriptionVisitor> cachableDescriptionVisitorBinding;

  public DescriptionVisitorImpl$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so every call to get constructs a
    // fresh DescriptionVisitorImpl. The class literal names what requires the binding.
    super("com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorImpl", "members/com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorImpl", false, com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorImpl.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request gives a dependency's key string and names DescriptionVisitorImpl as the
    // requester. Values are read from the returned bindings only later, in get and injectMembers.
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorImpl.class, getClass().getClassLoader());
    logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorImpl.class, getClass().getClassLoader());
    apiConfigManagerBinding = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorImpl.class, getClass().getClassLoader());
    thumbnailCacheManagerProviderBinding = (Binding<ThumbnailCacheManagerProvider>) linker.requestBinding("com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider", com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorImpl.class, getClass().getClassLoader());
    detailFormatterBinding = (Binding<DetailFormatter>) linker.requestBinding("com.minonia.containers.DetailFormatter", com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorImpl.class, getClass().getClassLoader());
    deviceDetailsBinding = (Binding<DeviceDetails>) linker.requestBinding("com.bridato.syncdrive.android.model.device.DeviceDetails", com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorImpl.class, getClass().getClassLoader());
    resourcesHelperBinding = (Binding<ResourcesHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.ResourcesHelper", com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorImpl.class, getClass().getClassLoader());
    baseActivityUtilsBinding = (Binding<BaseActivityUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils", com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorImpl.class, getClass().getClassLoader());
    thumbnailShadowsUtilsBinding = (Binding<ThumbnailShadowsUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.ThumbnailShadowsUtils", com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorImpl.class, getClass().getClassLoader());
    repositoryHelperUtilsBinding = (Binding<RepositoryHelperUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.RepositoryHelperUtils", com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorImpl.class, getClass().getClassLoader());
    errorListenerBinding = (Binding<ErrorListener>) linker.requestBinding("com.bridato.syncdrive.android.model.application.ErrorListener", com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorImpl.class, getClass().getClassLoader());
    vaultContractBinding = (Binding<VaultContract>) linker.requestBinding("com.minonia.android.vault.sync.dv.provider.VaultContract", com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorImpl.class, getClass().getClassLoader());
    genreDisplayHelperBinding = (Binding<GenreDisplayHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.GenreDisplayHelper", com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorImpl.class, getClass().getClassLoader());
    // Unlike the other requests, this key carries the members/ prefix, so it asks for the
    // superclass's member-injection binding rather than a provider. It also passes two extra
    // flags.
    cachableDescriptionVisitorBinding = (Binding<CachableDescriptionVisitor>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.description.visitor.CachableDescriptionVisitor", com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorImpl.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Constructor arguments go into getBindings, and field and superclass injections go into
   * injectMembersBindings, so the linker sees both sets.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contextBinding);
    getBindings.add(logBinding);
    getBindings.add(apiConfigManagerBinding);
    getBindings.add(thumbnailCacheManagerProviderBinding);
    getBindings.add(detailFormatterBinding);
    getBindings.add(deviceDetailsBinding);
    getBindings.add(resourcesHelperBinding);
    getBindings.add(baseActivityUtilsBinding);
    getBindings.add(thumbnailShadowsUtilsBinding);
    getBindings.add(repositoryHelperUtilsBinding);
    getBindings.add(errorListenerBinding);
    injectMembersBindings.add(vaultContractBinding);
    injectMembersBindings.add(genreDisplayHelperBinding);
    injectMembersBindings.add(cachableDescriptionVisitorBinding);
  }

  @Override
  public DescriptionVisitorImpl get() {
    // The arguments must follow the @Inject constructor's parameter order exactly, one binding per
    // parameter.
    com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorImpl result = new com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorImpl(contextBinding.get(), logBinding.get(), apiConfigManagerBinding.get(), thumbnailCacheManagerProviderBinding.get(), detailFormatterBinding.get(), deviceDetailsBinding.get(), resourcesHelperBinding.get(), baseActivityUtilsBinding.get(), thumbnailShadowsUtilsBinding.get(), repositoryHelperUtilsBinding.get(), errorListenerBinding.get());
    // Fields are set only after the constructor returns, so vaultContract and genreDisplayHelper
    // are still null while the constructor runs.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DescriptionVisitorImpl object) {
    // Assigned directly because these fields have package access and this adapter sits in the same
    // package.
    object.vaultContract = vaultContractBinding.get();
    object.genreDisplayHelper = genreDisplayHelperBinding.get();
    // Delegates to the superclass members binding, so members injected on
    // CachableDescriptionVisitor are set as well.
    cachableDescriptionVisitorBinding.injectMembers(object);
  }
}
