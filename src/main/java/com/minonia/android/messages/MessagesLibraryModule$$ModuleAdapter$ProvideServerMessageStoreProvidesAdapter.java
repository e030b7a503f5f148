/*
 * Turns the ServerMessageStoreImpl binding into the ServerMessageStore interface key. attach links
 * the impl, get returns it unchanged through provideServerMessageStore, and getDependencies lists
 * it.
 */
package com.minonia.android.messages;

import com.minonia.android.messages.stores.ServerMessageStore;
import com.minonia.android.messages.stores.ServerMessageStoreImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class MessagesLibraryModule$$ModuleAdapter$ProvideServerMessageStoreProvidesAdapter extends ProvidesBinding<ServerMessageStore>
{
  private Binding<ServerMessageStoreImpl> implBinding;
  private final MessagesLibraryModule module;

  @Override
  public ServerMessageStore get()
  {
    return module.provideServerMessageStore(implBinding.get());
  }

  public MessagesLibraryModule$$ModuleAdapter$ProvideServerMessageStoreProvidesAdapter(MessagesLibraryModule module)
  {
    // Singleton, so all ServerMessageStore injections share the first impl fetched, whatever scope
    // the impl binding has.
    super("com.minonia.android.messages.stores.ServerMessageStore", true, "com.minonia.android.messages.MessagesLibraryModule", "provideServerMessageStore");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public void attach(Linker linker)
  {
    // ServerMessageStoreImpl has no provider method in this module's getBindings, so the linker
    // has to find its binding elsewhere in the graph.
    implBinding = (Binding<ServerMessageStoreImpl>) linker.requestBinding("com.minonia.android.messages.stores.ServerMessageStoreImpl", MessagesLibraryModule.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    getBindings.add(implBinding);
  }
}
