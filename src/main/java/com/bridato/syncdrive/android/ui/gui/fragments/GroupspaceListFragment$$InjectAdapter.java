/*
 * Dagger binding that builds GroupspaceListFragment instances and fills their injected fields.
 * attach must run first: it looks up one binding per dependency by its key string, and get and
 * injectMembers rely on those fields being set. getDependencies reports every lookup as a
 * members-injection dependency, because the fragment is made with its no-argument constructor and
 * has no constructor parameters. get constructs the fragment and passes it to injectMembers.
 * injectMembers assigns the seven fields declared on the fragment, then hands the object to the
 * superclass's members binding so inherited fields are filled too.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper;
import com.bridato.syncdrive.android.model.homescreen.engine.cog.PlaylistThumbnailHelper;
import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.bridato.syncdrive.android.ui.util.ShareIconsHelper;
import com.minonia.cloudsdk.api.CloudSDK;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class that helps dagger manage the dependency injection framework.
 */
public final class GroupspaceListFragment$$InjectAdapter extends Binding<GroupspaceListFragment> {

  private Binding<CloudSdkHelper> cloudSdkHelperBinding;

  private Binding<ThumbnailCacheManagerProvider> thumbnailCacheManagerProviderBinding;

  private Binding<CloudSDK> cloudSDKBinding;

  private Binding<ShareIconsHelper> shareIconsHelperBinding;

  private Binding<PlaylistThumbnailHelper> playlistThumbnailHelperBinding;

  private Binding<InstrumentationManager> instrumentationManagerBinding;

  private Binding<PackageNameHelper> packageNameHelperBinding;

  /**
   * Members-only binding for the superclass, used solely to inject AbstractBaseFragment's own
   * fields into the same object.
   */
  private Binding<AbstractBaseFragment> abstractBaseFragmentBinding;

  /**
   * Creates the binding for GroupspaceListFragment.
   */
  public GroupspaceListFragment$$InjectAdapter() {
    // The first key is used when a GroupspaceListFragment itself is requested, and the "members/"
    // key when only field injection is wanted. false marks the binding as not a singleton, so each
    // get call makes a new fragment.
    super("com.bridato.syncdrive.android.ui.gui.fragments.GroupspaceListFragment", "members/com.bridato.syncdrive.android.ui.gui.fragments.GroupspaceListFragment", false,
            GroupspaceListFragment.class
    );
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key must match the key of a provider Dagger knows about. The fragment class is passed
    // as the requiring object, and this adapter's class loader is used to find the binding.
    cloudSdkHelperBinding = (Binding<CloudSdkHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper", GroupspaceListFragment.class, getClass().getClassLoader());
    thumbnailCacheManagerProviderBinding = (Binding<ThumbnailCacheManagerProvider>) linker.requestBinding("com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider", GroupspaceListFragment.class, getClass().getClassLoader());
    cloudSDKBinding = (Binding<CloudSDK>) linker.requestBinding("com.minonia.cloudsdk.api.CloudSDK", GroupspaceListFragment.class, getClass().getClassLoader());
    shareIconsHelperBinding = (Binding<ShareIconsHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.ShareIconsHelper", GroupspaceListFragment.class, getClass().getClassLoader());
    playlistThumbnailHelperBinding = (Binding<PlaylistThumbnailHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.homescreen.engine.cog.PlaylistThumbnailHelper", GroupspaceListFragment.class, getClass().getClassLoader());
    instrumentationManagerBinding = (Binding<InstrumentationManager>) linker.requestBinding("com.bridato.syncdrive.android.model.analytics.InstrumentationManager", GroupspaceListFragment.class, getClass().getClassLoader());
    packageNameHelperBinding = (Binding<PackageNameHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.util.PackageNameHelper", GroupspaceListFragment.class, getClass().getClassLoader());
    // In Dagger 1's Linker, the extra flags are mustHaveInjections=false, which accepts a
    // superclass with no @Inject fields, and library=true, which keeps this binding out of
    // unused-binding checks.
    abstractBaseFragmentBinding = (Binding<AbstractBaseFragment>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment", GroupspaceListFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cloudSdkHelperBinding);
    injectMembersBindings.add(thumbnailCacheManagerProviderBinding);
    injectMembersBindings.add(cloudSDKBinding);
    injectMembersBindings.add(shareIconsHelperBinding);
    injectMembersBindings.add(playlistThumbnailHelperBinding);
    injectMembersBindings.add(instrumentationManagerBinding);
    injectMembersBindings.add(packageNameHelperBinding);
    injectMembersBindings.add(abstractBaseFragmentBinding);
  }

  @Override
  public GroupspaceListFragment get() {
    // A fresh instance on every call, filled before it is returned.
    GroupspaceListFragment result = new GroupspaceListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GroupspaceListFragment object) {
    // Fields are assigned directly, which works only because the fragment leaves them non-private
    // and this adapter sits in the same package.
    object.mCloudSdkHelper = cloudSdkHelperBinding.get();
    object.mThumbnailCacheManagerProvider = thumbnailCacheManagerProviderBinding.get();
    object.mCloudSDK = cloudSDKBinding.get();
    object.mIconsHelper = shareIconsHelperBinding.get();
    object.mPlaylistThumbnailHelper = playlistThumbnailHelperBinding.get();
    object.mInstrumentationManager = instrumentationManagerBinding.get();
    object.mPackageNameHelper = packageNameHelperBinding.get();
    // Inherited fields are filled last, after the subclass fields above.
    abstractBaseFragmentBinding.injectMembers(object);
  }

}
