/*
 * Supplies RecentlyPlayedSongsFragment instances to a Dagger 1 object graph and fills their
 * @Inject fields. The linker first calls attach, which looks up one binding per injected field by
 * its key string. getDependencies then reports all of those bindings as members-injection
 * dependencies, because the fragment takes nothing through its constructor. After linking, get
 * builds a fragment with its no-argument constructor, and injectMembers copies each binding's
 * value into the matching field, finishing with the fields inherited from AbstractBaseFragment.
 * The binding fields stay null until attach has run, so get and injectMembers depend on that
 * order.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import com.bridato.syncdrive.android.model.application.ErrorListener;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlayNowTaskFactory;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.util.BundleHelper;
import com.bridato.syncdrive.android.ui.adapters.PlayNowAdapterFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteFileActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveDetailsActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.DownloadHelper;
import com.bridato.syncdrive.android.ui.offline.OfflineAccessManager;
import com.bridato.syncdrive.android.ui.util.FragmentMenuHelper;
import com.bridato.syncdrive.android.ui.util.ShareOptionsHelper;
import com.minonia.android.vault.sync.VaultSyncManager;
import com.minonia.storage.preferences.PreferencesEndPoint;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Contains the dependency information for the RecentlyPlayedSongsFragment
 * class, providing lookup for the @Inject annotated fields and also allowing
 * for members injection.
 */
public final class RecentlyPlayedSongsFragment$$InjectAdapter extends Binding<RecentlyPlayedSongsFragment> {
  /**
   * There is one binding per injected field of the fragment. Each is assigned in attach, listed in
   * getDependencies and read in injectMembers, so a field added to the fragment needs a matching
   * entry in all of these places.
   */
  private Binding<OfflineModeManager> offlineModeManagerBinding;

  /**
   * This binding is keyed on javax.inject.Provider<BundleHelper>, so the fragment receives a
   * provider and can obtain a BundleHelper whenever it calls get, rather than one instance fixed
   * at injection.
   */
  private Binding<Provider<BundleHelper>> bundleHelperProviderBinding;
  private Binding<PlayNowAdapterFactory> playNowAdapterFactoryBinding;
  private Binding<DialogFactory> dialogFactoryBinding;
  private Binding<DownloadHelper> downloadHelperBinding;
  private Binding<RetrieveDetailsActionFactory> retrieveDetailsActionFactoryBinding;
  private Binding<UpdateItemInfoActionFactory> updateItemInfoActionFactoryBinding;
  private Binding<FragmentMenuHelper> fragmentMenuHelperBinding;
  private Binding<ShareOptionsHelper> shareOptionsHelperBinding;
  private Binding<FavoriteFileActionFactory> favoriteFileActionFactoryBinding;
  private Binding<PlayNowTaskFactory> playNowTaskFactoryBinding;
  private Binding<PreferencesEndPoint> preferencesEndPointBinding;
  private Binding<VaultSyncManager> vaultSyncManagerBinding;
  /**
   * This requests the same PreferencesEndPoint key as preferencesEndPointBinding, and the fragment
   * keeps the two results in separate fields, mPreferencesEndPoint and mPep.
   */
  private Binding<PreferencesEndPoint> pepBinding;
  private Binding<ErrorListener> errorListenerBinding;
  private Binding<OfflineAccessManager> offlineAccessManagerBinding;
  /**
   * This is a members-only binding for the superclass: it is never asked to create an object, only
   * to inject inherited fields into an existing fragment.
   */
  private Binding<AbstractBaseFragment> abstractBaseFragmentBinding;

  public RecentlyPlayedSongsFragment$$InjectAdapter() {
    // The first key lets other bindings request the fragment itself, and the second, prefixed
    // "members/", is used for field injection only. The false flag marks the binding as not a
    // singleton, so every get call builds a new fragment.
    super("com.bridato.syncdrive.android.ui.musicplayer.RecentlyPlayedSongsFragment", "members/com.bridato.syncdrive.android.ui.musicplayer.RecentlyPlayedSongsFragment", false, RecentlyPlayedSongsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified type names. The fragment class is passed as the object requiring
    // the dependency, and this class's loader is used to resolve the requested types.
    offlineModeManagerBinding = (Binding<OfflineModeManager>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager", RecentlyPlayedSongsFragment.class, getClass().getClassLoader());

    // The Provider-wrapped key matches the field's declared type Provider<BundleHelper>, not
    // BundleHelper itself.
    bundleHelperProviderBinding = (Binding<Provider<BundleHelper>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.util.BundleHelper>", RecentlyPlayedSongsFragment.class, getClass().getClassLoader());
    playNowAdapterFactoryBinding = (Binding<PlayNowAdapterFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.adapters.PlayNowAdapterFactory", RecentlyPlayedSongsFragment.class, getClass().getClassLoader());
    dialogFactoryBinding = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", RecentlyPlayedSongsFragment.class, getClass().getClassLoader());
    downloadHelperBinding = (Binding<DownloadHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.fragments.DownloadHelper", RecentlyPlayedSongsFragment.class, getClass().getClassLoader());
    retrieveDetailsActionFactoryBinding = (Binding<RetrieveDetailsActionFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveDetailsActionFactory", RecentlyPlayedSongsFragment.class, getClass().getClassLoader());
    updateItemInfoActionFactoryBinding = (Binding<UpdateItemInfoActionFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactory", RecentlyPlayedSongsFragment.class, getClass().getClassLoader());
    fragmentMenuHelperBinding = (Binding<FragmentMenuHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.FragmentMenuHelper", RecentlyPlayedSongsFragment.class, getClass().getClassLoader());
    shareOptionsHelperBinding = (Binding<ShareOptionsHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.ShareOptionsHelper", RecentlyPlayedSongsFragment.class, getClass().getClassLoader());
    favoriteFileActionFactoryBinding = (Binding<FavoriteFileActionFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteFileActionFactory", RecentlyPlayedSongsFragment.class, getClass().getClassLoader());
    playNowTaskFactoryBinding = (Binding<PlayNowTaskFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlayNowTaskFactory", RecentlyPlayedSongsFragment.class, getClass().getClassLoader());
    preferencesEndPointBinding = (Binding<PreferencesEndPoint>) linker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint", RecentlyPlayedSongsFragment.class, getClass().getClassLoader());
    vaultSyncManagerBinding = (Binding<VaultSyncManager>) linker.requestBinding("com.minonia.android.vault.sync.VaultSyncManager", RecentlyPlayedSongsFragment.class, getClass().getClassLoader());
    pepBinding = (Binding<PreferencesEndPoint>) linker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint", RecentlyPlayedSongsFragment.class, getClass().getClassLoader());
    errorListenerBinding = (Binding<ErrorListener>) linker.requestBinding("com.bridato.syncdrive.android.model.application.ErrorListener", RecentlyPlayedSongsFragment.class, getClass().getClassLoader());
    offlineAccessManagerBinding = (Binding<OfflineAccessManager>) linker.requestBinding("com.bridato.syncdrive.android.ui.offline.OfflineAccessManager", RecentlyPlayedSongsFragment.class, getClass().getClassLoader());
    // The "members/" prefix asks for a binding that injects AbstractBaseFragment's fields into an
    // object that already exists. The false flag lets linking proceed even if the superclass
    // declares no injectable members.
    abstractBaseFragmentBinding = (Binding<AbstractBaseFragment>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment", RecentlyPlayedSongsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into injectMembersBindings and none into getBindings, because get uses
    // the plain constructor and all injection happens through fields.
    injectMembersBindings.add(offlineModeManagerBinding);

    injectMembersBindings.add(bundleHelperProviderBinding);
    injectMembersBindings.add(playNowAdapterFactoryBinding);
    injectMembersBindings.add(dialogFactoryBinding);
    injectMembersBindings.add(downloadHelperBinding);
    injectMembersBindings.add(retrieveDetailsActionFactoryBinding);
    injectMembersBindings.add(updateItemInfoActionFactoryBinding);
    injectMembersBindings.add(fragmentMenuHelperBinding);
    injectMembersBindings.add(shareOptionsHelperBinding);
    injectMembersBindings.add(favoriteFileActionFactoryBinding);
    injectMembersBindings.add(playNowTaskFactoryBinding);
    injectMembersBindings.add(preferencesEndPointBinding);
    injectMembersBindings.add(vaultSyncManagerBinding);
    injectMembersBindings.add(pepBinding);
    injectMembersBindings.add(errorListenerBinding);
    injectMembersBindings.add(offlineAccessManagerBinding);
    injectMembersBindings.add(abstractBaseFragmentBinding);
  }

  /**
   * Returns the fully injected instance with its members injected via the
   * binding's stored references.
   */
  @Override
  public RecentlyPlayedSongsFragment get() {
    // No constructor arguments are injected: the fragment is built with its no-argument
    // constructor and then filled in by injectMembers.
    RecentlyPlayedSongsFragment result = new RecentlyPlayedSongsFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any @Inject annotated fields in the given instance, as well as
   * any inherited fields, which have been annotated with @Inject.
   */
  @Override
  public void injectMembers(RecentlyPlayedSongsFragment object) {
    // Each value is fetched from its binding at injection time, with one get per field. Whether
    // two fragments share an object depends on each binding's scope.
    object.mOfflineModeManager = offlineModeManagerBinding.get();

    // The provider itself is stored, not a BundleHelper.
    object.mBundleHelperProvider = bundleHelperProviderBinding.get();
    object.mPlayNowAdapterFactory = playNowAdapterFactoryBinding.get();
    object.mDialogFactory = dialogFactoryBinding.get();
    object.mDownloadHelper = downloadHelperBinding.get();
    object.mRetrieveDetailsActionFactory = retrieveDetailsActionFactoryBinding.get();
    object.mUpdateItemInfoActionFactory = updateItemInfoActionFactoryBinding.get();
    object.mFragmentMenuHelper = fragmentMenuHelperBinding.get();
    object.mShareOptionsHelper = shareOptionsHelperBinding.get();
    object.mFavoriteFileActionFactory = favoriteFileActionFactoryBinding.get();
    object.mPlayNowTaskFactory = playNowTaskFactoryBinding.get();
    object.mPreferencesEndPoint = preferencesEndPointBinding.get();
    object.mVaultSyncManager = vaultSyncManagerBinding.get();
    object.mPep = pepBinding.get();
    object.mErrorListener = errorListenerBinding.get();
    object.mOfflineAccessManager = offlineAccessManagerBinding.get();
    // This runs after the fragment's own fields are set. It goes through the superclass binding's
    // injectMembers rather than creating an object, so inherited @Inject fields land on this same
    // instance.
    abstractBaseFragmentBinding.injectMembers(object);
  }

}
