/*
 * Dagger binding that supplies UpdateItemInfoActionFactoryImpl as a singleton. It has six
 * dependencies: Log, TypeRecognized, ApiConfigManager, providers of LocalDataEndPoint and
 * RemoteDataEndPoint, and DialogFactory. attach requests each binding from the linker by key
 * string, getDependencies reports all six as constructor dependencies, and get passes their values
 * to the factory's constructor in order. attach has to run before get, because the binding fields
 * stay null until it does.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.LocalDataEndPoint;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.RemoteDataEndPoint;
import com.bridato.syncdrive.android.model.gui.description.TypeRecognized;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class UpdateItemInfoActionFactoryImpl$$InjectAdapter extends Binding<UpdateItemInfoActionFactoryImpl> {
  private Binding<com.minonia.util.Log> logBinding;
  private Binding<com.bridato.syncdrive.android.model.gui.description.TypeRecognized> typeRecognizedBinding;
  private Binding<com.bridato.syncdrive.android.model.configuration.ApiConfigManager> apiConfigManagerBinding;
  private Binding<javax.inject.Provider<com.bridato.syncdrive.android.model.datalayer.gui.endpoints.LocalDataEndPoint>> localEndPointProviderBinding;
  private Binding<javax.inject.Provider<com.bridato.syncdrive.android.model.datalayer.gui.endpoints.RemoteDataEndPoint>> remoteEndPointProviderBinding;
  private Binding<com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory> dialogFactoryBinding;

  public UpdateItemInfoActionFactoryImpl$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key, the singleton flag (true) and
    // the class that requires this binding.
    super("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactoryImpl", "members/com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactoryImpl", true, com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactoryImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is the full type name, and the factory class is named as the requester.
    logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactoryImpl.class, getClass().getClassLoader());
    typeRecognizedBinding = (Binding<TypeRecognized>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.description.TypeRecognized", com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactoryImpl.class, getClass().getClassLoader());
    apiConfigManagerBinding = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactoryImpl.class, getClass().getClassLoader());
    // The two endpoint keys are Provider keys, so the factory receives providers rather than
    // endpoints. An endpoint is then obtained only when an action's execute has chosen remote or
    // local from MODE.
    localEndPointProviderBinding = (Binding<Provider<LocalDataEndPoint>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.datalayer.gui.endpoints.LocalDataEndPoint>", com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactoryImpl.class, getClass().getClassLoader());
    remoteEndPointProviderBinding = (Binding<Provider<RemoteDataEndPoint>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.datalayer.gui.endpoints.RemoteDataEndPoint>", com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactoryImpl.class, getClass().getClassLoader());
    dialogFactoryBinding = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactoryImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(logBinding);
    getBindings.add(typeRecognizedBinding);
    getBindings.add(apiConfigManagerBinding);
    getBindings.add(localEndPointProviderBinding);
    getBindings.add(remoteEndPointProviderBinding);
    getBindings.add(dialogFactoryBinding);
  }

  @Override
  public UpdateItemInfoActionFactoryImpl get() {
    // The argument order follows the constructor: log, type recognizer, API config, local
    // provider, remote provider, dialog factory.
    return new UpdateItemInfoActionFactoryImpl(logBinding.get(), typeRecognizedBinding.get(), apiConfigManagerBinding.get(), localEndPointProviderBinding.get(), remoteEndPointProviderBinding.get(), dialogFactoryBinding.get());
  }

}
