/*
 * Supplies the injection graph with ShareResourceListPagingMechanismFactoryImpl objects, using the
 * same fifteen dependencies, in the same order, as the share list factory adapter above. attach
 * resolves one binding per constructor argument and keeps it in a field. getDependencies hands all
 * of them to the linker for validation. get then reads every value and calls the constructor.
 * Because get reads the fields directly, it relies on attach having run first.
 */
package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.model.PageCountHelper;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.ShareDataEndPointImpl;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.ShareResourceDataEndPointImpl;
import com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.storage.DataStorage;
import com.minonia.storage.Storage;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ShareResourceListPagingMechanismFactoryImpl$$InjectAdapter extends Binding<ShareResourceListPagingMechanismFactoryImpl> {
  /**
   * Each field is the binding for one constructor parameter and remains null until the linker
   * calls attach.
   */
  private Binding<Log> log;
  private Binding<Storage> newStorage;
  private Binding<AuthenticationStorage> authenticationStorage;
  /**
   * Both endpoint fields bind Provider types, so the factory gets a source of endpoint objects it
   * can draw on later rather than a single instance.
   */
  private Binding<Provider<ShareDataEndPointImpl>> shareDataEndPointProvider;
  private Binding<Provider<ShareResourceDataEndPointImpl>> shareResourceDataEndPointProvider;
  private Binding<DownloadDescriptionItemHolder> downloadDescriptionItemHolder;
  private Binding<DataStorage> dataStorage;
  private Binding<OfflineModeManager> offlineModeManager;
  private Binding<PageCountHelper> pageCountHelper;
  private Binding<DialogFactory> dialogFactory;
  private Binding<ToastFactory> toastFactory;
  private Binding<WarningFactory> warningFactory;
  private Binding<BaseActivityUtils> baseActivityUtils;
  private Binding<ActivityRuntimeState> activityRuntimeState;
  private Binding<QueryLogicHelper> queryLogicHelper;

  public ShareResourceListPagingMechanismFactoryImpl$$InjectAdapter() {
    // The provide key is the fully qualified class name, and the members key adds the "members/"
    // prefix. The true flag registers the binding as a singleton. The class object identifies what
    // requires the binding.
    super("com.bridato.syncdrive.android.ui.adapters.ShareResourceListPagingMechanismFactoryImpl", "members/com.bridato.syncdrive.android.ui.adapters.ShareResourceListPagingMechanismFactoryImpl", true, ShareResourceListPagingMechanismFactoryImpl.class);
  }

  /**
   * requestBinding returns a binding whose type argument cannot be checked, hence the suppressed
   * unchecked casts. Every key string must equal the key under which that dependency is
   * registered.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The requesting class and this adapter's class loader are passed with each key, so the linker
    // knows who asked and can load the adapter that serves the key.
    log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", ShareResourceListPagingMechanismFactoryImpl.class, getClass().getClassLoader());
    newStorage = (Binding<Storage>) linker.requestBinding("com.minonia.storage.Storage", ShareResourceListPagingMechanismFactoryImpl.class, getClass().getClassLoader());
    authenticationStorage = (Binding<AuthenticationStorage>) linker.requestBinding("com.minonia.auth.AuthenticationStorage", ShareResourceListPagingMechanismFactoryImpl.class, getClass().getClassLoader());
    // Provider keys carry the whole generic type as text. A rename or package move of the endpoint
    // class must be mirrored here, or the binding will not be found.
    shareDataEndPointProvider = (Binding<Provider<ShareDataEndPointImpl>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.ShareDataEndPointImpl>", ShareResourceListPagingMechanismFactoryImpl.class, getClass().getClassLoader());
    shareResourceDataEndPointProvider = (Binding<Provider<ShareResourceDataEndPointImpl>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.ShareResourceDataEndPointImpl>", ShareResourceListPagingMechanismFactoryImpl.class, getClass().getClassLoader());
    downloadDescriptionItemHolder = (Binding<DownloadDescriptionItemHolder>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder", ShareResourceListPagingMechanismFactoryImpl.class, getClass().getClassLoader());
    dataStorage = (Binding<DataStorage>) linker.requestBinding("com.minonia.storage.DataStorage", ShareResourceListPagingMechanismFactoryImpl.class, getClass().getClassLoader());
    offlineModeManager = (Binding<OfflineModeManager>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager", ShareResourceListPagingMechanismFactoryImpl.class, getClass().getClassLoader());
    pageCountHelper = (Binding<PageCountHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.PageCountHelper", ShareResourceListPagingMechanismFactoryImpl.class, getClass().getClassLoader());
    dialogFactory = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", ShareResourceListPagingMechanismFactoryImpl.class, getClass().getClassLoader());
    toastFactory = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", ShareResourceListPagingMechanismFactoryImpl.class, getClass().getClassLoader());
    warningFactory = (Binding<WarningFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory", ShareResourceListPagingMechanismFactoryImpl.class, getClass().getClassLoader());
    baseActivityUtils = (Binding<BaseActivityUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils", ShareResourceListPagingMechanismFactoryImpl.class, getClass().getClassLoader());
    activityRuntimeState = (Binding<ActivityRuntimeState>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState", ShareResourceListPagingMechanismFactoryImpl.class, getClass().getClassLoader());
    queryLogicHelper = (Binding<QueryLogicHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper", ShareResourceListPagingMechanismFactoryImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(log);
    getBindings.add(newStorage);
    getBindings.add(authenticationStorage);
    getBindings.add(shareDataEndPointProvider);
    getBindings.add(shareResourceDataEndPointProvider);
    getBindings.add(downloadDescriptionItemHolder);
    getBindings.add(dataStorage);
    getBindings.add(offlineModeManager);
    getBindings.add(pageCountHelper);
    getBindings.add(dialogFactory);
    getBindings.add(toastFactory);
    getBindings.add(warningFactory);
    getBindings.add(baseActivityUtils);
    getBindings.add(activityRuntimeState);
    getBindings.add(queryLogicHelper);
  }

  @Override
  public ShareResourceListPagingMechanismFactoryImpl get() {
    // Values are matched to constructor parameters by position only. For example, swapping the two
    // Provider bindings here would hand each endpoint provider to the other's parameter. Any
    // change to the constructor must be reflected in the fields, attach, getDependencies and this
    // call.
    ShareResourceListPagingMechanismFactoryImpl result = new ShareResourceListPagingMechanismFactoryImpl(log.get(), newStorage.get(), authenticationStorage.get(), shareDataEndPointProvider.get(), shareResourceDataEndPointProvider.get(), downloadDescriptionItemHolder.get(), dataStorage.get(), offlineModeManager.get(), pageCountHelper.get(), dialogFactory.get(), toastFactory.get(), warningFactory.get(), baseActivityUtils.get(), activityRuntimeState.get(), queryLogicHelper.get());
    return result;
  }

}
