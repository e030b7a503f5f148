/*
 * Dagger binding that builds PlayNowAdapterFactoryImpl from eight injected dependencies. The
 * linker first calls attach to look up one binding per constructor argument by its key string. It
 * then calls getDependencies to learn the graph edges, and finally get to construct the instance.
 * The binding fields set in attach are the only state, and get reads each of them, so get fails on
 * a null field unless attach has run first.
 */
package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.model.application.ErrorListener;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlayNowTaskFactory;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.ui.offline.OfflineAccessManager;
import com.minonia.containers.visitors.DescriptionVisitor;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PlayNowAdapterFactoryImpl$$InjectAdapter extends Binding {
  /**
   * One binding per constructor parameter, filled by attach and read by get. A Provider parameter
   * gets a binding whose value is the Provider itself.
   */
  private Binding<Log> logBinding;
  private Binding<ApiConfigManager> apiConfigManagerBinding;
  private Binding<Converter> converterBinding;
  private Binding<DynamicListsPagingMechanismFactory> dynamicListsPagingMechanismFactoryBinding;
  private Binding<PlayNowTaskFactory> playNowTaskFactoryBinding;
  private Binding<Provider<DescriptionVisitor>> descriptionVisitorProviderBinding;
  private Binding<ErrorListener> errorListenerBinding;
  private Binding<OfflineAccessManager> offlineAccessManagerBinding;

  public PlayNowAdapterFactoryImpl$$InjectAdapter() {
    // Passes the provide key and the members key, both built from the class name. The flag true
    // marks the binding as a singleton, matching @Singleton on the class, and the class is given
    // as the object that requires it.
    super("com.bridato.syncdrive.android.ui.adapters.PlayNowAdapterFactoryImpl", "members/com.bridato.syncdrive.android.ui.adapters.PlayNowAdapterFactoryImpl", true, PlayNowAdapterFactoryImpl.class);
  }
  @Override
  public final void attach(Linker linker) {
    // Each key is a fully qualified type name. The casts are unchecked, so a key that resolves to
    // another type only fails when get passes the value to the constructor.
    logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", PlayNowAdapterFactoryImpl.class, getClass().getClassLoader());
    apiConfigManagerBinding = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", PlayNowAdapterFactoryImpl.class, getClass().getClassLoader());
    converterBinding = (Binding<Converter>) linker.requestBinding("com.bridato.syncdrive.android.model.util.Converter", PlayNowAdapterFactoryImpl.class, getClass().getClassLoader());
    dynamicListsPagingMechanismFactoryBinding = (Binding<DynamicListsPagingMechanismFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanismFactory", PlayNowAdapterFactoryImpl.class, getClass().getClassLoader());
    playNowTaskFactoryBinding = (Binding<PlayNowTaskFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlayNowTaskFactory", PlayNowAdapterFactoryImpl.class, getClass().getClassLoader());
    // The key names the generic Provider type, so the linker supplies a Provider of
    // DescriptionVisitor rather than a visitor, and the factory can ask it for visitors later.
    descriptionVisitorProviderBinding = (Binding<Provider<DescriptionVisitor>>) linker.requestBinding("javax.inject.Provider<com.minonia.containers.visitors.DescriptionVisitor>", PlayNowAdapterFactoryImpl.class, getClass().getClassLoader());
    errorListenerBinding = (Binding<ErrorListener>) linker.requestBinding("com.bridato.syncdrive.android.model.application.ErrorListener", PlayNowAdapterFactoryImpl.class, getClass().getClassLoader());
    offlineAccessManagerBinding = (Binding<OfflineAccessManager>) linker.requestBinding("com.bridato.syncdrive.android.ui.offline.OfflineAccessManager", PlayNowAdapterFactoryImpl.class, getClass().getClassLoader());
  }
  @Override
  public final void getDependencies(Set getBindings, Set injectMembersBindings) {
    // All eight bindings are listed as get-time dependencies. Nothing goes into the members set,
    // because the class takes everything through its constructor and has no injected fields.
    getBindings.add(logBinding);
    getBindings.add(apiConfigManagerBinding);
    getBindings.add(converterBinding);
    getBindings.add(dynamicListsPagingMechanismFactoryBinding);
    getBindings.add(playNowTaskFactoryBinding);
    getBindings.add(descriptionVisitorProviderBinding);
    getBindings.add(errorListenerBinding);
    getBindings.add(offlineAccessManagerBinding);
  }
  @Override
  public final Object get() {
    PlayNowAdapterFactoryImpl result = new PlayNowAdapterFactoryImpl(logBinding.get(), apiConfigManagerBinding.get(), converterBinding.get(), dynamicListsPagingMechanismFactoryBinding.get(), playNowTaskFactoryBinding.get(), descriptionVisitorProviderBinding.get(), errorListenerBinding.get(), offlineAccessManagerBinding.get());
    return result;
  }
}
