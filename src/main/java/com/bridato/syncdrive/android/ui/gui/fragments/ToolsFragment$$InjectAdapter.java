/*
 * Fills the @Inject fields of ToolsFragment through Dagger's runtime linking. The Linker first
 * calls attach, which looks up one Binding per injected field by its string key, plus a
 * members-only binding for AbstractBaseFragment. getDependencies then reports all of them so the
 * graph can be checked and linked. After that, get builds a fragment with its no-argument
 * constructor, and injectMembers copies one value from each binding into the matching field before
 * passing the object to the superclass binding.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.transport.DownloadQueue;
import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.bridato.syncdrive.android.model.util.PackageSignatureHelper;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.syncdrive.android.nab.NabManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link Binding} of {@link ToolsFragment}.
 */
public final class ToolsFragment$$InjectAdapter extends Binding<ToolsFragment> {
  private Binding<Boolean> contentRestoreFeatureBinding;
  private Binding<DownloadDescriptionItemHolder> downloadDescriptionItemHolderBinding;
  private Binding<PackageSignatureHelper> packageSignatureHelperBinding;
  private Binding<DialogFactory> dialogFactoryBinding;
  private Binding<ErrorDisplayFactory> errorDisplayFactoryBinding;
  private Binding<ApiConfigManager> apiConfigManagerBinding;
  private Binding<SyncConfigurationPrefHelper> syncConfigurationPrefHelperBinding;
  private Binding<DownloadQueue> downloadQueueBinding;
  private Binding<UploadQueue> uploadQueueBinding;
  private Binding<SyncUtils> syncUtilsBinding;
  private Binding<AuthenticationStorage> authenticationStorageBinding;
  private Binding<NabManager> nabManagerBinding;
  private Binding<PreferencesEndPoint> preferencesEndPointBinding;
  private Binding<WarningFactory> warningFactoryBinding;
  /**
   * Members injector for AbstractBaseFragment, used so the fields declared in the superclass are
   * filled after this class's own.
   */
  private Binding<AbstractBaseFragment> supertype;

  /**
   * The first key lets the graph provide a ToolsFragment, and the second, with the members/
   * prefix, lets it inject an existing instance. The false marks the binding as not singleton, so
   * each get call builds a new fragment.
   */
  public ToolsFragment$$InjectAdapter() {
    super("com.bridato.syncdrive.android.ui.gui.fragments.ToolsFragment", "members/com.bridato.syncdrive.android.ui.gui.fragments.ToolsFragment", false, ToolsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each request records ToolsFragment as the class that needs the dependency and uses this
    // adapter's class loader to find the binding.
    downloadDescriptionItemHolderBinding = (Binding<DownloadDescriptionItemHolder>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder", ToolsFragment.class, getClass().getClassLoader());
    packageSignatureHelperBinding = (Binding<PackageSignatureHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.util.PackageSignatureHelper", ToolsFragment.class, getClass().getClassLoader());
    dialogFactoryBinding = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", ToolsFragment.class, getClass().getClassLoader());
    errorDisplayFactoryBinding = (Binding<ErrorDisplayFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory", ToolsFragment.class, getClass().getClassLoader());
    apiConfigManagerBinding = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", ToolsFragment.class, getClass().getClassLoader());
    syncConfigurationPrefHelperBinding = (Binding<SyncConfigurationPrefHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper", ToolsFragment.class, getClass().getClassLoader());
    downloadQueueBinding = (Binding<DownloadQueue>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.DownloadQueue", ToolsFragment.class, getClass().getClassLoader());
    uploadQueueBinding = (Binding<UploadQueue>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.UploadQueue", ToolsFragment.class, getClass().getClassLoader());
    syncUtilsBinding = (Binding<SyncUtils>) linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.SyncUtils", ToolsFragment.class, getClass().getClassLoader());
    authenticationStorageBinding = (Binding<AuthenticationStorage>) linker.requestBinding("com.minonia.auth.AuthenticationStorage", ToolsFragment.class, getClass().getClassLoader());
    nabManagerBinding = (Binding<NabManager>) linker.requestBinding("com.minonia.syncdrive.android.nab.NabManager", ToolsFragment.class, getClass().getClassLoader());
    preferencesEndPointBinding = (Binding<PreferencesEndPoint>) linker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint", ToolsFragment.class, getClass().getClassLoader());
    warningFactoryBinding = (Binding<WarningFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory", ToolsFragment.class, getClass().getClassLoader());
    // The key includes the @Named qualifier, so this resolves only the boolean bound under that
    // name, not just any Boolean.
    contentRestoreFeatureBinding = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=is_content_restore_feature)/java.lang.Boolean", ToolsFragment.class, getClass().getClassLoader());
    // Requested by its members/ key because the superclass is only member-injected here, never
    // constructed. The trailing flags are passed as false and true.
    supertype = (Binding<AbstractBaseFragment>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment", ToolsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Every binding goes into injectMembersBindings and none goes into getBindings. ToolsFragment is
   * built with a no-argument constructor and takes all its dependencies through fields.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(downloadDescriptionItemHolderBinding);
    injectMembersBindings.add(packageSignatureHelperBinding);
    injectMembersBindings.add(dialogFactoryBinding);
    injectMembersBindings.add(errorDisplayFactoryBinding);
    injectMembersBindings.add(apiConfigManagerBinding);
    injectMembersBindings.add(syncConfigurationPrefHelperBinding);
    injectMembersBindings.add(downloadQueueBinding);
    injectMembersBindings.add(uploadQueueBinding);
    injectMembersBindings.add(syncUtilsBinding);
    injectMembersBindings.add(authenticationStorageBinding);
    injectMembersBindings.add(nabManagerBinding);
    injectMembersBindings.add(preferencesEndPointBinding);
    injectMembersBindings.add(warningFactoryBinding);
    injectMembersBindings.add(contentRestoreFeatureBinding);
    injectMembersBindings.add(supertype);
  }

  /**
   * Valid only after attach has run. Before that, every binding field is null and injectMembers
   * would throw a NullPointerException.
   */
  @Override public ToolsFragment get() {
    ToolsFragment result = new ToolsFragment();
    injectMembers(result);
    return result;
  }

  /**
   * The fragment's own fields are set first and the superclass members last. Each field gets
   * whatever its binding returns at the time of this call.
   */
  @Override public void injectMembers(ToolsFragment object) {
    object.mDownloadDescriptionItemHolder = downloadDescriptionItemHolderBinding.get();
    object.mPackageSignatureHelper = packageSignatureHelperBinding.get();
    object.mDialogFactory = dialogFactoryBinding.get();
    object.mErrorDisplayerFactory = errorDisplayFactoryBinding.get();
    object.mApiConfigManager = apiConfigManagerBinding.get();
    object.mSyncConfigurationPrefHelper = syncConfigurationPrefHelperBinding.get();
    object.mDownloadQueue = downloadQueueBinding.get();
    object.mUploadQueue = uploadQueueBinding.get();
    object.mSyncUtils = syncUtilsBinding.get();
    object.authenticationStorage = authenticationStorageBinding.get();
    object.mNabManager = nabManagerBinding.get();
    object.mPreferencesEndPoint = preferencesEndPointBinding.get();
    object.mWarningFactory = warningFactoryBinding.get();
    // Unboxes into the primitive boolean field, so a null from the binding would throw here.
    object.mIsContentRestoreFeature = contentRestoreFeatureBinding.get();
    supertype.injectMembers(object);
  }

}
