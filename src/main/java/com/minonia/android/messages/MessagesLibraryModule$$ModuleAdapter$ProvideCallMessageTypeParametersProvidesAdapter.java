/*
 * Assembles the call-named MessageTypeParameters from four linked bindings: the
 * CallClientMessageStore, the call-named MessageStateStore, and two Provider<Integer> bindings
 * named callDelete and callImport. attach must resolve all four before get forwards them, in that
 * order, to provideCallMessageTypeParameters. getDependencies reports the same four so the graph
 * can check the chain down to the stores.
 */
package com.minonia.android.messages;

import com.minonia.android.messages.stores.CallClientMessageStore;
import com.minonia.android.messages.stores.MessageStateStore;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class MessagesLibraryModule$$ModuleAdapter$ProvideCallMessageTypeParametersProvidesAdapter extends ProvidesBinding<MessageTypeParameters>
{
  private Binding<CallClientMessageStore> clientStoreBinding;
  private Binding<MessageStateStore> stateStoreBinding;
  /**
   * Both Provider fields hold bindings whose value is itself a Provider. The module therefore
   * receives a Provider<Integer> it can query later, not a single fixed Integer.
   */
  private Binding<Provider<Integer>> deleteBinding;
  private Binding<Provider<Integer>> importBinding;
  private final MessagesLibraryModule module;

  @Override
  public MessageTypeParameters get()
  {
    return module.provideCallMessageTypeParameters(clientStoreBinding.get(), stateStoreBinding.get(), deleteBinding.get(), importBinding.get());
  }

  public MessagesLibraryModule$$ModuleAdapter$ProvideCallMessageTypeParametersProvidesAdapter(MessagesLibraryModule module)
  {
    // Singleton key. The map adapter requests exactly this string for its call entry.
    super("@javax.inject.Named(value=call)/com.minonia.android.messages.MessageTypeParameters", true, "com.minonia.android.messages.MessagesLibraryModule", "provideCallMessageTypeParameters");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public void attach(Linker linker)
  {
    clientStoreBinding = (Binding<CallClientMessageStore>) linker.requestBinding("com.minonia.android.messages.stores.CallClientMessageStore", MessagesLibraryModule.class, getClass().getClassLoader());
    stateStoreBinding = (Binding<MessageStateStore>) linker.requestBinding("@javax.inject.Named(value=call)/com.minonia.android.messages.stores.MessageStateStore", MessagesLibraryModule.class, getClass().getClassLoader());
    // The callDelete and callImport names are not contributed by this module's getBindings, so
    // another module in the graph has to bind them.
    deleteBinding = (Binding<Provider<Integer>>) linker.requestBinding("@javax.inject.Named(value=callDelete)/javax.inject.Provider<java.lang.Integer>", MessagesLibraryModule.class, getClass().getClassLoader());
    importBinding = (Binding<Provider<Integer>>) linker.requestBinding("@javax.inject.Named(value=callImport)/javax.inject.Provider<java.lang.Integer>", MessagesLibraryModule.class, getClass().getClassLoader());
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
