/*
 * Builds `UploadDownloadStatusActivity` instances and fills their `@Inject` fields for the Dagger
 * 1 runtime. `attach` asks the `Linker` for one binding per dependency, keyed by type name.
 * `getDependencies` reports those bindings back to the graph, and `get` creates an activity and
 * hands it to `injectMembers`. `injectMembers` copies each binding's value into the matching
 * field, then lets the `BaseActivity` members binding inject the inherited fields. `attach` must
 * run before `get` or `injectMembers`, since every binding field stays null until then.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.transport.DownloadQueue;
import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.bridato.syncdrive.android.model.util.CancelAllDownloadTask;
import com.bridato.syncdrive.android.model.util.CancelAllUploadTask;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.MessageLooperThread;
import com.bridato.syncdrive.android.model.util.PackageSignatureHelper;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.RestoreTask;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadStatusUiUpdater;
import com.bridato.syncdrive.android.ui.gui.fragments.DownloadHelper;
import com.minonia.auth.AuthenticationManager;
import com.minonia.storage.preferences.PreferencesEndPoint;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger 1 binding for the activity: one linked binding per injected field, plus `supertype` for
 * the `BaseActivity` fields.
 */
public final class UploadDownloadStatusActivity$$InjectAdapter extends Binding<UploadDownloadStatusActivity> {
  private Binding<DownloadDescriptionItemHolder> downloadDescriptionItemHolder;
  private Binding<DownloadQueue> downloadQueue;
  private Binding<UploadQueue> uploadQueue;
  private Binding<UploadStatusUiUpdater> uploadStatusUiUpdater;
  private Binding<Provider<CancelAllUploadTask>> cancelAllUploadTaskProvider;
  private Binding<Provider<CancelAllDownloadTask>> cancelAllDownloadTaskProvider;
  private Binding<TransferStatusActivityUtils> uploadStatusActivityUtils;
  private Binding<TransferStatusActivityUtils> downloadStatusActivityUtils;
  private Binding<AuthenticationManager> mAuthenticationManager;
  private Binding<PackageSignatureHelper> mPackageSignatureHelper;
  private Binding<Converter> mConverter;
  private Binding<MessageLooperThread> mMessageLooperThread;
  private Binding<DownloadHelper> mDownloadHelper;
  private Binding<RestoreTask.RestoreTaskListener> mRestoreTaskListener;
  private Binding<PreferencesEndPoint> mPreferencesEndPoint;
  /**
   * Members-only binding for the superclass; `injectMembers` uses it to fill the fields inherited
   * from `BaseActivity`.
   */
  private Binding<BaseActivity> supertype;

  public UploadDownloadStatusActivity$$InjectAdapter() {
    // The arguments are the provide key (the plain class name, so the class can be supplied by
    // `get`), the members key with the "members/" prefix, false for not a singleton so each `get`
    // makes a new instance, and the class as the required-by value.
    super("com.bridato.syncdrive.android.ui.gui.activities.UploadDownloadStatusActivity", "members/com.bridato.syncdrive.android.ui.gui.activities.UploadDownloadStatusActivity", false, UploadDownloadStatusActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is the fully qualified type name the field is declared with; the activity class is
    // passed as the required-by value, and this adapter's class loader is used to load the
    // requested binding.
    downloadDescriptionItemHolder = (Binding<DownloadDescriptionItemHolder>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder", UploadDownloadStatusActivity.class, getClass().getClassLoader());
    downloadQueue = (Binding<DownloadQueue>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.DownloadQueue", UploadDownloadStatusActivity.class, getClass().getClassLoader());
    uploadQueue = (Binding<UploadQueue>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.UploadQueue", UploadDownloadStatusActivity.class, getClass().getClassLoader());
    uploadStatusUiUpdater = (Binding<UploadStatusUiUpdater>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadStatusUiUpdater", UploadDownloadStatusActivity.class, getClass().getClassLoader());
    // Provider keys bind the provider rather than the task itself, so the activity can ask for a
    // task at click time instead of receiving one at injection.
    cancelAllUploadTaskProvider = (Binding<Provider<CancelAllUploadTask>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.util.CancelAllUploadTask>", UploadDownloadStatusActivity.class, getClass().getClassLoader());
    cancelAllDownloadTaskProvider = (Binding<Provider<CancelAllDownloadTask>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.util.CancelAllDownloadTask>", UploadDownloadStatusActivity.class, getClass().getClassLoader());
    // Qualified keys put the annotation with its value before the type name; with a different
    // value here, the activity would receive the other `TransferStatusActivityUtils` binding.
    uploadStatusActivityUtils = (Binding<TransferStatusActivityUtils>) linker.requestBinding("@javax.inject.Named(value=upload)/com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils", UploadDownloadStatusActivity.class, getClass().getClassLoader());
    downloadStatusActivityUtils = (Binding<TransferStatusActivityUtils>) linker.requestBinding("@javax.inject.Named(value=download)/com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils", UploadDownloadStatusActivity.class, getClass().getClassLoader());
    mAuthenticationManager = (Binding<AuthenticationManager>) linker.requestBinding("com.minonia.auth.AuthenticationManager", UploadDownloadStatusActivity.class, getClass().getClassLoader());
    mPackageSignatureHelper = (Binding<PackageSignatureHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.util.PackageSignatureHelper", UploadDownloadStatusActivity.class, getClass().getClassLoader());
    mConverter = (Binding<Converter>) linker.requestBinding("com.bridato.syncdrive.android.model.util.Converter", UploadDownloadStatusActivity.class, getClass().getClassLoader());
    mMessageLooperThread = (Binding<MessageLooperThread>) linker.requestBinding("com.bridato.syncdrive.android.model.util.MessageLooperThread", UploadDownloadStatusActivity.class, getClass().getClassLoader());
    mDownloadHelper = (Binding<DownloadHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.fragments.DownloadHelper", UploadDownloadStatusActivity.class, getClass().getClassLoader());
    // A nested type is keyed by its binary name, with `$` separating the outer and inner class.
    mRestoreTaskListener = (Binding<RestoreTask.RestoreTaskListener>) linker.requestBinding("com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.RestoreTask$RestoreTaskListener", UploadDownloadStatusActivity.class, getClass().getClassLoader());
    mPreferencesEndPoint = (Binding<PreferencesEndPoint>) linker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint", UploadDownloadStatusActivity.class, getClass().getClassLoader());
    // The superclass is requested by its members key; the two extra flags are passed to the
    // `Linker` as given, together with the required-by value and class loader used above.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.BaseActivity", UploadDownloadStatusActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members-injection set and none into the get set, because the
    // activity is built with its no-argument constructor and only its fields are injected.
    injectMembersBindings.add(downloadDescriptionItemHolder);
    injectMembersBindings.add(downloadQueue);
    injectMembersBindings.add(uploadQueue);
    injectMembersBindings.add(uploadStatusUiUpdater);
    injectMembersBindings.add(cancelAllUploadTaskProvider);
    injectMembersBindings.add(cancelAllDownloadTaskProvider);
    injectMembersBindings.add(uploadStatusActivityUtils);
    injectMembersBindings.add(downloadStatusActivityUtils);
    injectMembersBindings.add(mAuthenticationManager);
    injectMembersBindings.add(mPackageSignatureHelper);
    injectMembersBindings.add(mConverter);
    injectMembersBindings.add(mMessageLooperThread);
    injectMembersBindings.add(mDownloadHelper);
    injectMembersBindings.add(mRestoreTaskListener);
    injectMembersBindings.add(mPreferencesEndPoint);
    injectMembersBindings.add(supertype);
  }

  @Override
  public UploadDownloadStatusActivity get() {
    // Plain construction followed by field injection; an activity made this way is not one the
    // Android framework started.
    UploadDownloadStatusActivity result = new UploadDownloadStatusActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UploadDownloadStatusActivity object) {
    // The target fields are package-private, so this adapter, which sits in the same package, can
    // assign them directly.
    object.mDownloadDescriptionItemHolder = downloadDescriptionItemHolder.get();
    object.mDownloadQueue = downloadQueue.get();
    object.mUploadQueue = uploadQueue.get();
    object.mUploadStatusUiUpdater = uploadStatusUiUpdater.get();
    object.mCancelAllUploadTaskProvider = cancelAllUploadTaskProvider.get();
    object.mCancelAllDownloadTaskProvider = cancelAllDownloadTaskProvider.get();
    object.mUploadStatusActivityUtils = uploadStatusActivityUtils.get();
    object.mDownloadStatusActivityUtils = downloadStatusActivityUtils.get();
    object.mAuthenticationManager = mAuthenticationManager.get();
    object.mPackageSignatureHelper = mPackageSignatureHelper.get();
    object.mConverter = mConverter.get();
    object.mMessageLooperThread = mMessageLooperThread.get();
    object.mDownloadHelper = mDownloadHelper.get();
    object.mRestoreTaskListener = mRestoreTaskListener.get();
    object.mPreferencesEndPoint = mPreferencesEndPoint.get();
    // Superclass fields are filled last, after every field declared on this class has been set.
    supertype.injectMembers(object);
  }
}
