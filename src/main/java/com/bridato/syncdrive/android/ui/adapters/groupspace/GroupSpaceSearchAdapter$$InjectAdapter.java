/*
 * Supplies member injection for GroupSpaceSearchAdapter through Dagger's binding API. attach asks
 * the linker to resolve each dependency by its key. getDependencies reports all of them as
 * members-injection dependencies. injectMembers then fills the adapter's fields and hands off to
 * the CloudSdkListAdapter members binding for the supertype. attach must run before injectMembers,
 * because the binding fields stay null until it does.
 */
package com.bridato.syncdrive.android.ui.adapters.groupspace;

import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.homescreen.engine.cog.PlaylistThumbnailHelper;
import com.bridato.syncdrive.android.model.util.Converter;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GroupSpaceSearchAdapter$$InjectAdapter extends Binding<GroupSpaceSearchAdapter> {
  private Binding<ApiConfigManager> apiConfigManagerBinding;
  private Binding<Log> logBinding;
  private Binding<ThumbnailCacheManagerProvider> thumbnailCacheManagerProviderBinding;
  private Binding<PlaylistThumbnailHelper> playlistThumbnailHelperBinding;
  private Binding<Converter> converterBinding;
  private Binding<CloudSdkListAdapter> cloudSdkListAdapterBinding;

  public GroupSpaceSearchAdapter$$InjectAdapter() {
    // There is no provide key, only the members key, and the binding is not a singleton; the
    // adapter class is recorded as the requester.
    super(null, "members/com.bridato.syncdrive.android.ui.adapters.groupspace.GroupSpaceSearchAdapter", false, GroupSpaceSearchAdapter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    apiConfigManagerBinding = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", GroupSpaceSearchAdapter.class, getClass().getClassLoader());
    logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", GroupSpaceSearchAdapter.class, getClass().getClassLoader());
    thumbnailCacheManagerProviderBinding = (Binding<ThumbnailCacheManagerProvider>) linker.requestBinding("com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider", GroupSpaceSearchAdapter.class, getClass().getClassLoader());
    playlistThumbnailHelperBinding = (Binding<PlaylistThumbnailHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.homescreen.engine.cog.PlaylistThumbnailHelper", GroupSpaceSearchAdapter.class, getClass().getClassLoader());
    converterBinding = (Binding<Converter>) linker.requestBinding("com.bridato.syncdrive.android.model.util.Converter", GroupSpaceSearchAdapter.class, getClass().getClassLoader());
    // The supertype is requested by its members key rather than a type key. The two flags it
    // passes mark that it need not have injections and that it comes from a library.
    cloudSdkListAdapterBinding = (Binding<CloudSdkListAdapter>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.adapters.groupspace.CloudSdkListAdapter", GroupSpaceSearchAdapter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six bindings land in the members set, and none in the get set, because this binding only
    // fills fields and never constructs the adapter.
    injectMembersBindings.add(apiConfigManagerBinding);
    injectMembersBindings.add(logBinding);
    injectMembersBindings.add(thumbnailCacheManagerProviderBinding);
    injectMembersBindings.add(playlistThumbnailHelperBinding);
    injectMembersBindings.add(converterBinding);
    injectMembersBindings.add(cloudSdkListAdapterBinding);
  }

  @Override
  public void injectMembers(GroupSpaceSearchAdapter object) {
    object.mApiConfigManager = apiConfigManagerBinding.get();
    object.mLog = logBinding.get();
    object.mThumbnailCacheManagerProvider = thumbnailCacheManagerProviderBinding.get();
    // mPlaylistThumbnailHelper is package-private, so it can be assigned here only because this
    // class shares the adapter's package.
    object.mPlaylistThumbnailHelper = playlistThumbnailHelperBinding.get();
    object.mConverter = converterBinding.get();
    // Fields declared in the supertype are filled by its own binding after this class's fields are
    // set.
    cloudSdkListAdapterBinding.injectMembers(object);
  }
}
