/*
 * Dagger 1 binding that builds and field-injects MusicPlayerFragment. Dagger first calls attach,
 * which looks up a binding for every injected field and one members-only binding for
 * AbstractBaseFragment. getDependencies then reports those bindings to the graph checks. After
 * that, get creates a new fragment and injectMembers copies each binding's current value into the
 * matching fragment field before delegating to the base-class binding. Every binding field is null
 * until attach has run, so attach must come before get, injectMembers or getDependencies.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import android.content.Context;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.application.ErrorListener;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlayNowTaskFactory;
import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.bridato.syncdrive.android.model.util.BundleHelper;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidatorFactory;
import com.bridato.syncdrive.android.ui.adapters.AlbumsListAdapterFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteFileActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveDetailsActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.DownloadHelper;
import com.bridato.syncdrive.android.ui.util.NewAlbumHelperFactory;
import com.bridato.syncdrive.android.ui.util.ShareOptionsHelper;
import com.minonia.android.vault.sync.VaultSyncManager;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.thumbnails.PictureHelper;
import com.minonia.thumbnails.ThumbnailRetryHash;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<MusicPlayerFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * {@code @Inject} members discovered in the type hierarchy.
 */
public final class MusicPlayerFragment$$InjectAdapter extends Binding<MusicPlayerFragment> {
  /**
   * Binding handles are filled in attach and read in injectMembers. Each stays null until attach
   * runs, so injecting before linking fails on the first field.
   */
  private Binding<PreferencesEndPoint> mPreferences;
  private Binding<Converter> mConverter;
  private Binding<PlayNowTaskFactory> mPlayNowTaskFactory;
  private Binding<AlbumsListAdapterFactory> mAlbumsListAdapterFactory;
  private Binding<PictureHelper> mPictureHelper;
  /**
   * Holds a binding for the Provider itself, so the fragment field receives a Provider it can call
   * later rather than one BundleHelper instance.
   */
  private Binding<Provider<BundleHelper>> mBundleHelperProvider;
  private Binding<NewAlbumHelperFactory> mNewAlbumHelperFactory;
  private Binding<DownloadHelper> mDownloadHelper;
  private Binding<RetrieveDetailsActionFactory> mRetrieveDetailsActionFactory;
  private Binding<UpdateItemInfoActionFactory> mUpdateItemInfoActionFactory;
  private Binding<Context> mContext;
  private Binding<LocalCacheValidatorFactory> mLocalCacheValidatorFactory;
  private Binding<BundleHelper> mBundleHelper;
  private Binding<AdHocDownloader> mAdHocDownloader;
  private Binding<ShareOptionsHelper> mShareOptionsHelper;
  private Binding<Resources> mResources;
  private Binding<FavoriteFileActionFactory> mFavoriteFileActionFactory;
  private Binding<VaultSyncManager> mVaultSyncManager;
  /**
   * Requested under the same key as mPreferences, so both fragment fields are filled from one
   * binding. Whether they receive the same object depends on how that binding is scoped.
   */
  private Binding<PreferencesEndPoint> mPreferencesEndPoint;
  private Binding<DialogFactory> mDialogFactory;
  private Binding<ThumbnailRetryHash> mThumbnailRetryHash;
  private Binding<ErrorListener> mErrorListener;
  /**
   * Members-only binding of AbstractBaseFragment. It fills the fields declared in the base class
   * after this class's own fields are set.
   */
  private Binding<AbstractBaseFragment> supertype;

  /**
   * Passes the provide key, the members key with its "members/" prefix, false so the binding is
   * not a singleton and each get builds a new fragment, and the class that requires the binding.
   */
  public MusicPlayerFragment$$InjectAdapter() {
    super("com.bridato.syncdrive.android.ui.musicplayer.MusicPlayerFragment", "members/com.bridato.syncdrive.android.ui.musicplayer.MusicPlayerFragment", false, MusicPlayerFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each request names its dependency by the fully qualified type name as key. The fragment
    // class is passed as the requirer, and this adapter's class loader is used to load the type.
    mPreferences = (Binding<PreferencesEndPoint>) linker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint", MusicPlayerFragment.class, getClass().getClassLoader());
    mConverter = (Binding<Converter>) linker.requestBinding("com.bridato.syncdrive.android.model.util.Converter", MusicPlayerFragment.class, getClass().getClassLoader());
    mPlayNowTaskFactory = (Binding<PlayNowTaskFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlayNowTaskFactory", MusicPlayerFragment.class, getClass().getClassLoader());
    mAlbumsListAdapterFactory = (Binding<AlbumsListAdapterFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.adapters.AlbumsListAdapterFactory", MusicPlayerFragment.class, getClass().getClassLoader());
    mPictureHelper = (Binding<PictureHelper>) linker.requestBinding("com.minonia.thumbnails.PictureHelper", MusicPlayerFragment.class, getClass().getClassLoader());
    // The key wraps the type in javax.inject.Provider<...>, which asks the linker for a provider
    // of BundleHelper instead of an instance.
    mBundleHelperProvider = (Binding<Provider<BundleHelper>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.util.BundleHelper>", MusicPlayerFragment.class, getClass().getClassLoader());
    mNewAlbumHelperFactory = (Binding<NewAlbumHelperFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.NewAlbumHelperFactory", MusicPlayerFragment.class, getClass().getClassLoader());
    mDownloadHelper = (Binding<DownloadHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.fragments.DownloadHelper", MusicPlayerFragment.class, getClass().getClassLoader());
    mRetrieveDetailsActionFactory = (Binding<RetrieveDetailsActionFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveDetailsActionFactory", MusicPlayerFragment.class, getClass().getClassLoader());
    mUpdateItemInfoActionFactory = (Binding<UpdateItemInfoActionFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactory", MusicPlayerFragment.class, getClass().getClassLoader());
    mContext = (Binding<Context>) linker.requestBinding("android.content.Context", MusicPlayerFragment.class, getClass().getClassLoader());
    mLocalCacheValidatorFactory = (Binding<LocalCacheValidatorFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.visitor.LocalCacheValidatorFactory", MusicPlayerFragment.class, getClass().getClassLoader());
    mBundleHelper = (Binding<BundleHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.util.BundleHelper", MusicPlayerFragment.class, getClass().getClassLoader());
    mAdHocDownloader = (Binding<AdHocDownloader>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.AdHocDownloader", MusicPlayerFragment.class, getClass().getClassLoader());
    mShareOptionsHelper = (Binding<ShareOptionsHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.ShareOptionsHelper", MusicPlayerFragment.class, getClass().getClassLoader());
    mResources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", MusicPlayerFragment.class, getClass().getClassLoader());
    mFavoriteFileActionFactory = (Binding<FavoriteFileActionFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteFileActionFactory", MusicPlayerFragment.class, getClass().getClassLoader());
    mVaultSyncManager = (Binding<VaultSyncManager>) linker.requestBinding("com.minonia.android.vault.sync.VaultSyncManager", MusicPlayerFragment.class, getClass().getClassLoader());
    mPreferencesEndPoint = (Binding<PreferencesEndPoint>) linker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint", MusicPlayerFragment.class, getClass().getClassLoader());
    mDialogFactory = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", MusicPlayerFragment.class, getClass().getClassLoader());
    mThumbnailRetryHash = (Binding<ThumbnailRetryHash>) linker.requestBinding("com.minonia.thumbnails.ThumbnailRetryHash", MusicPlayerFragment.class, getClass().getClassLoader());
    mErrorListener = (Binding<ErrorListener>) linker.requestBinding("com.bridato.syncdrive.android.model.application.ErrorListener", MusicPlayerFragment.class, getClass().getClassLoader());
    // Uses the members/ key form, so only field injection of the base class is requested, never
    // its construction. The two extra boolean arguments are passed only on this request.
    supertype = (Binding<AbstractBaseFragment>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment", MusicPlayerFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> bindings, Set<Binding<?>> injectedBindings) {
    // Only injectedBindings is filled because every dependency here is a field and the fragment is
    // built with its no-argument constructor, so the set for constructor arguments is left
    // untouched. Listing the supertype as well lets the graph checks cover the base class's
    // fields.
    injectedBindings.add(mPreferences);
    injectedBindings.add(mConverter);
    injectedBindings.add(mPlayNowTaskFactory);
    injectedBindings.add(mAlbumsListAdapterFactory);
    injectedBindings.add(mPictureHelper);
    injectedBindings.add(mBundleHelperProvider);
    injectedBindings.add(mNewAlbumHelperFactory);
    injectedBindings.add(mDownloadHelper);
    injectedBindings.add(mRetrieveDetailsActionFactory);
    injectedBindings.add(mUpdateItemInfoActionFactory);
    injectedBindings.add(mContext);
    injectedBindings.add(mLocalCacheValidatorFactory);
    injectedBindings.add(mBundleHelper);
    injectedBindings.add(mAdHocDownloader);
    injectedBindings.add(mShareOptionsHelper);
    injectedBindings.add(mResources);
    injectedBindings.add(mFavoriteFileActionFactory);
    injectedBindings.add(mVaultSyncManager);
    injectedBindings.add(mPreferencesEndPoint);
    injectedBindings.add(mDialogFactory);
    injectedBindings.add(mThumbnailRetryHash);
    injectedBindings.add(mErrorListener);
    injectedBindings.add(supertype);
  }

  /**
   * Builds through the no-argument constructor and then runs the same field injection used when an
   * existing fragment instance is injected.
   */
  @Override public MusicPlayerFragment get() {
    MusicPlayerFragment result = new MusicPlayerFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Assigns each field from its linked binding in declaration order. The target fields have
   * package access in MusicPlayerFragment, which the adapter can reach only because it lives in
   * the same package.
   */
  @Override public void injectMembers(MusicPlayerFragment object) {
    object.mPreferences = mPreferences.get();
    object.mConverter = mConverter.get();
    object.mPlayNowTaskFactory = mPlayNowTaskFactory.get();
    object.mAlbumsListAdapterFactory = mAlbumsListAdapterFactory.get();
    object.mPictureHelper = mPictureHelper.get();
    object.mBundleHelperProvider = mBundleHelperProvider.get();
    object.mNewAlbumHelperFactory = mNewAlbumHelperFactory.get();
    object.mDownloadHelper = mDownloadHelper.get();
    object.mRetrieveDetailsActionFactory = mRetrieveDetailsActionFactory.get();
    object.mUpdateItemInfoActionFactory = mUpdateItemInfoActionFactory.get();
    object.mContext = mContext.get();
    object.mLocalCacheValidatorFactory = mLocalCacheValidatorFactory.get();
    object.mBundleHelper = mBundleHelper.get();
    object.mAdHocDownloader = mAdHocDownloader.get();
    object.mShareOptionsHelper = mShareOptionsHelper.get();
    object.mResources = mResources.get();
    object.mFavoriteFileActionFactory = mFavoriteFileActionFactory.get();
    object.mVaultSyncManager = mVaultSyncManager.get();
    object.mPreferencesEndPoint = mPreferencesEndPoint.get();
    object.mDialogFactory = mDialogFactory.get();
    object.mThumbnailRetryHash = mThumbnailRetryHash.get();
    object.mErrorListener = mErrorListener.get();
    // Base-class fields are filled last, after all of this class's fields, so the base-class
    // binding sees a fragment whose own dependencies are already set.
    supertype.injectMembers(object);
  }

}
