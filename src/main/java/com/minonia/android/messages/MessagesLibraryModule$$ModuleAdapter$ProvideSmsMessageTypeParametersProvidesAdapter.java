/*
 * Wires the sms-named MessageTypeParameters. attach resolves the SmsClientMessageStore, the
 * sms-named MessageStateStore and the smsDelete and smsImport Provider<Integer> bindings. get
 * passes the four values to provideSmsMessageTypeParameters in that order, and getDependencies
 * lists them so graph validation covers both stores.
 */
package com.minonia.android.messages;

import com.minonia.android.messages.stores.MessageStateStore;
import com.minonia.android.messages.stores.SmsClientMessageStore;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class MessagesLibraryModule$$ModuleAdapter$ProvideSmsMessageTypeParametersProvidesAdapter extends ProvidesBinding<MessageTypeParameters>
{
  private Binding<SmsClientMessageStore> clientStoreBinding;
  private Binding<MessageStateStore> stateStoreBinding;
  private Binding<Provider<Integer>> deleteBinding;
  private Binding<Provider<Integer>> importBinding;
  private final MessagesLibraryModule module;

  @Override
  public MessageTypeParameters get()
  {
    // The two Provider values differ only by name, so passing them in swapped order would still
    // compile. Delete must stay third and import fourth.
    return module.provideSmsMessageTypeParameters(clientStoreBinding.get(), stateStoreBinding.get(), deleteBinding.get(), importBinding.get());
  }

  public MessagesLibraryModule$$ModuleAdapter$ProvideSmsMessageTypeParametersProvidesAdapter(MessagesLibraryModule module)
  {
    // Singleton, and requested by the map adapter for the MessageType.SMS entry.
    super("@javax.inject.Named(value=sms)/com.minonia.android.messages.MessageTypeParameters", true, "com.minonia.android.messages.MessagesLibraryModule", "provideSmsMessageTypeParameters");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public void attach(Linker linker)
  {
    clientStoreBinding = (Binding<SmsClientMessageStore>) linker.requestBinding("com.minonia.android.messages.stores.SmsClientMessageStore", MessagesLibraryModule.class, getClass().getClassLoader());
    stateStoreBinding = (Binding<MessageStateStore>) linker.requestBinding("@javax.inject.Named(value=sms)/com.minonia.android.messages.stores.MessageStateStore", MessagesLibraryModule.class, getClass().getClassLoader());
    // These two names have no provider in this module's getBindings, so another module has to bind
    // them.
    deleteBinding = (Binding<Provider<Integer>>) linker.requestBinding("@javax.inject.Named(value=smsDelete)/javax.inject.Provider<java.lang.Integer>", MessagesLibraryModule.class, getClass().getClassLoader());
    importBinding = (Binding<Provider<Integer>>) linker.requestBinding("@javax.inject.Named(value=smsImport)/javax.inject.Provider<java.lang.Integer>", MessagesLibraryModule.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    getBindings.add(clientStoreBinding);
    getBindings.add(stateStoreBinding);
    getBindings.add(deleteBinding);
    getBindings.add(importBinding);
  }
}
