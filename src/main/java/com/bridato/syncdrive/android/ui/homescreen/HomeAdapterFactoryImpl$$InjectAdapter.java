/*
 * Dagger binding that builds the singleton HomeAdapterFactoryImpl through its constructor. The
 * linker first calls attach, which looks up a binding for each of the seventeen constructor
 * dependencies by key. getDependencies then reports those bindings so the graph can resolve them.
 * Finally, get calls each binding and passes the results to the constructor. Every binding field
 * stays null until attach has run, so neither of the other methods works before it.
 */
package com.bridato.syncdrive.android.ui.homescreen;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.homescreen.engine.cog.PlaylistThumbnailHelper;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitorFactory;
import com.bridato.syncdrive.android.ui.gui.views.FilesFactory;
import com.bridato.syncdrive.android.ui.util.ShareIconsHelper;
import com.bridato.syncdrive.android.ui.util.ShareStringsHelper;
import com.minonia.cloudshare.ShareManager;
import com.minonia.cloudshare.ShareStateManager;
import com.minonia.cloudshare.api.dto.CsDtoBuilder;
import com.minonia.cloudshare.visitors.ShareVisitor;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HomeAdapterFactoryImpl$$InjectAdapter extends Binding<HomeAdapterFactoryImpl> {
  /**
   * Like the other binding fields, this is set in attach and read by getDependencies and get.
   */
  private Binding<Log> logBinding;

  public HomeAdapterFactoryImpl$$InjectAdapter() {
    // The arguments are the provide key (the class name), the members-injection key, true for
    // singleton scope to match @Singleton on the class, and the class that requires these
    // bindings.
    super("com.bridato.syncdrive.android.ui.homescreen.HomeAdapterFactoryImpl", "members/com.bridato.syncdrive.android.ui.homescreen.HomeAdapterFactoryImpl", true, HomeAdapterFactoryImpl.class);
  }


  /**
   * Must run before getDependencies and get, which read the fields it sets.
   */
  @Override
  public final void attach(Linker linker) {
    // Each key is the fully qualified type name of a constructor parameter and must match the key
    // under which that type is provided, or linking fails. Passing HomeAdapterFactoryImpl.class
    // names it as the requester, and this class's loader is used to find the type.
    logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", HomeAdapterFactoryImpl.class, getClass().getClassLoader());
    shareManagerBinding = (Binding<ShareManager>) linker.requestBinding("com.minonia.cloudshare.ShareManager", HomeAdapterFactoryImpl.class, getClass().getClassLoader());
    shareStateManagerBinding = (Binding<ShareStateManager>) linker.requestBinding("com.minonia.cloudshare.ShareStateManager", HomeAdapterFactoryImpl.class, getClass().getClassLoader());
    shareIconsHelperBinding = (Binding<ShareIconsHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.ShareIconsHelper", HomeAdapterFactoryImpl.class, getClass().getClassLoader());
    csDtoBuilderBinding = (Binding<CsDtoBuilder>) linker.requestBinding("com.minonia.cloudshare.api.dto.CsDtoBuilder", HomeAdapterFactoryImpl.class, getClass().getClassLoader());
    remoteDescriptionFactoryBinding = (Binding<RemoteDescriptionFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory", HomeAdapterFactoryImpl.class, getClass().getClassLoader());
    shareStringsHelperBinding = (Binding<ShareStringsHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.ShareStringsHelper", HomeAdapterFactoryImpl.class, getClass().getClassLoader());
    toastFactoryBinding = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", HomeAdapterFactoryImpl.class, getClass().getClassLoader());
    filesFactoryBinding = (Binding<FilesFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.views.FilesFactory", HomeAdapterFactoryImpl.class, getClass().getClassLoader());
    descriptionFilesVisitorFactoryBinding = (Binding<DescriptionFilesVisitorFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitorFactory", HomeAdapterFactoryImpl.class, getClass().getClassLoader());
    instrumentationManagerBinding = (Binding<InstrumentationManager>) linker.requestBinding("com.bridato.syncdrive.android.model.analytics.InstrumentationManager", HomeAdapterFactoryImpl.class, getClass().getClassLoader());
    apiConfigManagerBinding = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", HomeAdapterFactoryImpl.class, getClass().getClassLoader());
    thumbnailCacheManagerProviderBinding = (Binding<ThumbnailCacheManagerProvider>) linker.requestBinding("com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider", HomeAdapterFactoryImpl.class, getClass().getClassLoader());
    playlistThumbnailHelperBinding = (Binding<PlaylistThumbnailHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.homescreen.engine.cog.PlaylistThumbnailHelper", HomeAdapterFactoryImpl.class, getClass().getClassLoader());
    groupDescriptionItemManagerBinding = (Binding<GroupDescriptionItemManager>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager", HomeAdapterFactoryImpl.class, getClass().getClassLoader());
    // The key names Provider<ShareVisitor> rather than ShareVisitor, so the factory gets a
    // provider it can query once per adapter instead of a single visitor at construction.
    shareVisitorProviderBinding = (Binding<Provider<ShareVisitor>>) linker.requestBinding("javax.inject.Provider<com.minonia.cloudshare.visitors.ShareVisitor>", HomeAdapterFactoryImpl.class, getClass().getClassLoader());
    cloudSdkHelperBinding = (Binding<CloudSdkHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper", HomeAdapterFactoryImpl.class, getClass().getClassLoader());
  }

  /**
   * Fields for the remaining sixteen dependencies, in the constructor's parameter order.
   */
  private Binding<ShareManager> shareManagerBinding;
  private Binding<ShareStateManager> shareStateManagerBinding;
  private Binding<ShareIconsHelper> shareIconsHelperBinding;
  private Binding<CsDtoBuilder> csDtoBuilderBinding;
  private Binding<RemoteDescriptionFactory> remoteDescriptionFactoryBinding;
  private Binding<ShareStringsHelper> shareStringsHelperBinding;
  private Binding<ToastFactory> toastFactoryBinding;
  private Binding<FilesFactory> filesFactoryBinding;
  private Binding<DescriptionFilesVisitorFactory> descriptionFilesVisitorFactoryBinding;
  private Binding<InstrumentationManager> instrumentationManagerBinding;
  private Binding<ApiConfigManager> apiConfigManagerBinding;
  private Binding<ThumbnailCacheManagerProvider> thumbnailCacheManagerProviderBinding;
  private Binding<PlaylistThumbnailHelper> playlistThumbnailHelperBinding;
  private Binding<GroupDescriptionItemManager> groupDescriptionItemManagerBinding;
  private Binding<Provider<ShareVisitor>> shareVisitorProviderBinding;
  private Binding<CloudSdkHelper> cloudSdkHelperBinding;

  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into getBindings because all of them are constructor arguments that
    // get needs; injectMembersBindings is left empty since this binding injects no fields or
    // methods.
    getBindings.add(logBinding);
    getBindings.add(shareManagerBinding);
    getBindings.add(shareStateManagerBinding);
    getBindings.add(shareIconsHelperBinding);
    getBindings.add(csDtoBuilderBinding);
    getBindings.add(remoteDescriptionFactoryBinding);
    getBindings.add(shareStringsHelperBinding);
    getBindings.add(toastFactoryBinding);
    getBindings.add(filesFactoryBinding);
    getBindings.add(descriptionFilesVisitorFactoryBinding);
    getBindings.add(instrumentationManagerBinding);
    getBindings.add(apiConfigManagerBinding);
    getBindings.add(thumbnailCacheManagerProviderBinding);
    getBindings.add(playlistThumbnailHelperBinding);
    getBindings.add(groupDescriptionItemManagerBinding);
    getBindings.add(shareVisitorProviderBinding);
    getBindings.add(cloudSdkHelperBinding);
  }

  @Override
  public final HomeAdapterFactoryImpl get() {
    // Arguments follow the constructor's parameter order; because all seventeen types differ, a
    // mismatch after changing the constructor fails to compile rather than misassigning a value.
    // Each call builds a new instance, and reuse comes from the singleton flag given to the
    // constructor.
    HomeAdapterFactoryImpl result = new HomeAdapterFactoryImpl(logBinding.get(), shareManagerBinding.get(), shareStateManagerBinding.get(), shareIconsHelperBinding.get(), csDtoBuilderBinding.get(), remoteDescriptionFactoryBinding.get(), shareStringsHelperBinding.get(), toastFactoryBinding.get(), filesFactoryBinding.get(), descriptionFilesVisitorFactoryBinding.get(), instrumentationManagerBinding.get(), apiConfigManagerBinding.get(), thumbnailCacheManagerProviderBinding.get(), playlistThumbnailHelperBinding.get(), groupDescriptionItemManagerBinding.get(), shareVisitorProviderBinding.get(), cloudSdkHelperBinding.get());
    return result;
  }

}
