/*
 * Builds AlbumArtHeaderFragment instances and fills their injected fields for the Dagger object
 * graph. The linker first calls attach, which looks up one binding for each injected field plus
 * the members binding of AbstractBaseFragment and stores them in the fields below. getDependencies
 * then reports those bindings to the graph. After that, get or injectMembers reads each stored
 * binding to set the fragment's fields. The binding fields stay null until attach has run, so get
 * and injectMembers depend on that order.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.bridato.syncdrive.android.model.util.BundleHelper;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidatorFactory;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskFactory;
import com.minonia.storage.factory.FileFactory;
import com.minonia.storage.file.manager.LocalFileManager;
import com.minonia.thumbnails.PictureHelper;
import com.minonia.thumbnails.ThumbnailRetryHash;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that provides AlbumArtHeaderFragment and injects its members.
 */
public final class AlbumArtHeaderFragment$$InjectAdapter extends Binding<AlbumArtHeaderFragment> {
  private Binding<PictureHelper> pictureHelperBinding;
  private Binding<AddCollectionToPlayNowTaskFactory> playNowFactoryBinding;
  private Binding<LocalCacheValidatorFactory> cacheValidatorFactoryBinding;
  private Binding<BundleHelper> bundleHelperBinding;
  private Binding<AdHocDownloader> adHocDownloaderBinding;
  private Binding<ThumbnailRetryHash> retryHashBinding;
  private Binding<ThumbnailCacheManagerProvider> cacheManagerProviderBinding;
  private Binding<LocalFileManager> localFileManagerBinding;

  private Binding<FileFactory> fileFactoryBinding;
  /**
   * Members binding for the base class: it sets AbstractBaseFragment's own injected fields rather
   * than providing a new instance.
   */
  private Binding<AbstractBaseFragment> baseFragmentBinding;

  public AlbumArtHeaderFragment$$InjectAdapter() {
    // The first key is used when a fragment instance is requested and the "members/" key when only
    // field injection is wanted; false keeps it unscoped, so every get builds a new fragment.
    super("com.bridato.syncdrive.android.ui.gui.fragments.AlbumArtHeaderFragment", "members/com.bridato.syncdrive.android.ui.gui.fragments.AlbumArtHeaderFragment", false, AlbumArtHeaderFragment.class);
  }

  @Override
  public final AlbumArtHeaderFragment get() {
    // The fragment is created with its no-argument constructor, so construction needs no bindings
    // and only field injection follows.
    AlbumArtHeaderFragment fragment = new AlbumArtHeaderFragment();
    injectMembers(fragment);
    return fragment;
  }
  
  @Override
  public final void attach(Linker linker) {
    // Each field is looked up by its fully qualified type name, with AlbumArtHeaderFragment given
    // as the class that needs it.
    pictureHelperBinding = (Binding<PictureHelper>)linker.requestBinding("com.minonia.thumbnails.PictureHelper", AlbumArtHeaderFragment.class, getClass().getClassLoader());
    playNowFactoryBinding = (Binding<AddCollectionToPlayNowTaskFactory>)linker.requestBinding("com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskFactory", AlbumArtHeaderFragment.class, getClass().getClassLoader());
    cacheValidatorFactoryBinding = (Binding<LocalCacheValidatorFactory>)linker.requestBinding("com.bridato.syncdrive.android.model.visitor.LocalCacheValidatorFactory", AlbumArtHeaderFragment.class, getClass().getClassLoader());
    bundleHelperBinding = (Binding<BundleHelper>)linker.requestBinding("com.bridato.syncdrive.android.model.util.BundleHelper", AlbumArtHeaderFragment.class, getClass().getClassLoader());
    adHocDownloaderBinding = (Binding<AdHocDownloader>)linker.requestBinding("com.bridato.syncdrive.android.model.transport.AdHocDownloader", AlbumArtHeaderFragment.class, getClass().getClassLoader());
    retryHashBinding = (Binding<ThumbnailRetryHash>)linker.requestBinding("com.minonia.thumbnails.ThumbnailRetryHash", AlbumArtHeaderFragment.class, getClass().getClassLoader());
    cacheManagerProviderBinding = (Binding<ThumbnailCacheManagerProvider>)linker.requestBinding("com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider", AlbumArtHeaderFragment.class, getClass().getClassLoader());
    localFileManagerBinding = (Binding<LocalFileManager>)linker.requestBinding("com.minonia.storage.file.manager.LocalFileManager", AlbumArtHeaderFragment.class, getClass().getClassLoader());
    fileFactoryBinding = (Binding<FileFactory>)linker.requestBinding("com.minonia.storage.factory.FileFactory", AlbumArtHeaderFragment.class, getClass().getClassLoader());
    // Uses the "members/" key so the linker returns the base fragment's field injector rather than
    // a provider for AbstractBaseFragment.
    baseFragmentBinding = (Binding<AbstractBaseFragment>)linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment", AlbumArtHeaderFragment.class, getClass().getClassLoader(),false, true);
  }

  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members set and none into getBindings, matching get, which needs
    // no constructor arguments.
    injectMembersBindings.add(pictureHelperBinding);
    injectMembersBindings.add(playNowFactoryBinding);
    injectMembersBindings.add(cacheValidatorFactoryBinding);
    injectMembersBindings.add(bundleHelperBinding);
    injectMembersBindings.add(adHocDownloaderBinding);
    injectMembersBindings.add(retryHashBinding);
    injectMembersBindings.add(cacheManagerProviderBinding);
    injectMembersBindings.add(localFileManagerBinding);
    injectMembersBindings.add(fileFactoryBinding);
    injectMembersBindings.add(baseFragmentBinding);
  }

  @Override
  public final void injectMembers(AlbumArtHeaderFragment object) {
  	  // Each field is filled from the binding of the same type that attach stored.
  	  object.mPictureHelper = pictureHelperBinding.get();
  	  object.mAddCollectionToPlayNowTaskFactory = playNowFactoryBinding.get();
  	  object.mLocalCacheValidatorFactory = cacheValidatorFactoryBinding.get();
  	  object.mBundleHelper = bundleHelperBinding.get();
  	  object.mAdHocDownloader = adHocDownloaderBinding.get();
  	  object.mThumbnailRetryHash = retryHashBinding.get();
  	  object.mThumbnailCacheManagerProvider = cacheManagerProviderBinding.get();
  	  object.mLocalFileManager = localFileManagerBinding.get();
  	  object.mFileFactory = fileFactoryBinding.get();
    // The base fragment's fields are injected last, after this class's own fields.
    baseFragmentBinding.injectMembers(object);
  }
  
}
