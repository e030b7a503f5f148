/*
 * Supplies the injection graph with ShareListPagingMechanismFactoryImpl objects built through the
 * class's fifteen-argument constructor. The linker first calls attach, which requests one binding
 * per constructor argument and stores each in a field. getDependencies then reports those same
 * fifteen bindings so the graph can check and link them. Finally, get reads each binding's current
 * value and passes the values positionally to the constructor. The three methods share only the
 * binding fields, so get works only after attach has filled them.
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

public final class ShareListPagingMechanismFactoryImpl$$InjectAdapter extends Binding<ShareListPagingMechanismFactoryImpl> {
  /**
   * Each field holds the binding for one constructor argument and stays null until attach runs, so
   * the field set must stay in step with the constructor's parameters.
   */
  private Binding<Log> log;
  private Binding<Storage> newStorage;
  private Binding<AuthenticationStorage> authenticationStorage;
  /**
   * The two endpoint dependencies are bindings of Provider types, so the factory receives
   * providers and can obtain endpoint objects later, when it needs them, instead of one instance
   * fixed at construction.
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

  public ShareListPagingMechanismFactoryImpl$$InjectAdapter() {
    // The first key is the class's fully qualified name, under which the graph hands out
    // instances. The second is the same name with the "members/" prefix, used for member
    // injection. The true flag marks the binding as a singleton for the graph. The class itself is
    // passed as the object that requires the binding.
    super("com.bridato.syncdrive.android.ui.adapters.ShareListPagingMechanismFactoryImpl", "members/com.bridato.syncdrive.android.ui.adapters.ShareListPagingMechanismFactoryImpl", true, ShareListPagingMechanismFactoryImpl.class);
  }

  /**
   * The casts are unchecked because requestBinding returns a binding whose type argument the
   * compiler cannot verify. Each key string must match exactly the key under which the graph
   * registered that type.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Passing this adapter's class loader lets the linker load the binding it resolves for each
    // key. The class itself is named as the requester, so a missing binding can be traced back to
    // it.
    log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", ShareListPagingMechanismFactoryImpl.class, getClass().getClassLoader());
    newStorage = (Binding<Storage>) linker.requestBinding("com.minonia.storage.Storage", ShareListPagingMechanismFactoryImpl.class, getClass().getClassLoader());
    authenticationStorage = (Binding<AuthenticationStorage>) linker.requestBinding("com.minonia.auth.AuthenticationStorage", ShareListPagingMechanismFactoryImpl.class, getClass().getClassLoader());
    // For Provider dependencies the key spells out the full generic type. If the endpoint class is
    // renamed or moved, this string stops matching and the dependency can no longer be resolved.
    shareDataEndPointProvider = (Binding<Provider<ShareDataEndPointImpl>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.ShareDataEndPointImpl>", ShareListPagingMechanismFactoryImpl.class, getClass().getClassLoader());
    shareResourceDataEndPointProvider = (Binding<Provider<ShareResourceDataEndPointImpl>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.ShareResourceDataEndPointImpl>", ShareListPagingMechanismFactoryImpl.class, getClass().getClassLoader());
    downloadDescriptionItemHolder = (Binding<DownloadDescriptionItemHolder>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder", ShareListPagingMechanismFactoryImpl.class, getClass().getClassLoader());
    dataStorage = (Binding<DataStorage>) linker.requestBinding("com.minonia.storage.DataStorage", ShareListPagingMechanismFactoryImpl.class, getClass().getClassLoader());
    offlineModeManager = (Binding<OfflineModeManager>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager", ShareListPagingMechanismFactoryImpl.class, getClass().getClassLoader());
    pageCountHelper = (Binding<PageCountHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.PageCountHelper", ShareListPagingMechanismFactoryImpl.class, getClass().getClassLoader());
    dialogFactory = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", ShareListPagingMechanismFactoryImpl.class, getClass().getClassLoader());
    toastFactory = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", ShareListPagingMechanismFactoryImpl.class, getClass().getClassLoader());
    warningFactory = (Binding<WarningFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory", ShareListPagingMechanismFactoryImpl.class, getClass().getClassLoader());
    baseActivityUtils = (Binding<BaseActivityUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils", ShareListPagingMechanismFactoryImpl.class, getClass().getClassLoader());
    activityRuntimeState = (Binding<ActivityRuntimeState>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState", ShareListPagingMechanismFactoryImpl.class, getClass().getClassLoader());
    queryLogicHelper = (Binding<QueryLogicHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper", ShareListPagingMechanismFactoryImpl.class, getClass().getClassLoader());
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
  public ShareListPagingMechanismFactoryImpl get() {
    // Arguments are passed by position, so their order must match the constructor's parameter list
    // exactly. For example, the fourth argument must be the ShareDataEndPointImpl provider.
    // Adding, removing or reordering a constructor parameter means changing the fields, attach,
    // getDependencies and this call together.
    ShareListPagingMechanismFactoryImpl result = new ShareListPagingMechanismFactoryImpl(log.get(), newStorage.get(), authenticationStorage.get(), shareDataEndPointProvider.get(), shareResourceDataEndPointProvider.get(), downloadDescriptionItemHolder.get(), dataStorage.get(), offlineModeManager.get(), pageCountHelper.get(), dialogFactory.get(), toastFactory.get(), warningFactory.get(), baseActivityUtils.get(), activityRuntimeState.get(), queryLogicHelper.get());
    return result;
  }

}
