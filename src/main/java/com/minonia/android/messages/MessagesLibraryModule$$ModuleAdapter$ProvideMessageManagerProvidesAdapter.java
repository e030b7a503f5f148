/*
 * Exposes the singleton MessageManager key. attach links the MessageManagerImpl binding, get
 * returns its value through provideMessageManager, which passes it straight through, and
 * getDependencies reports that single binding.
 */
package com.minonia.android.messages;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class MessagesLibraryModule$$ModuleAdapter$ProvideMessageManagerProvidesAdapter extends ProvidesBinding<MessageManager>
{
  private Binding<MessageManagerImpl> implBinding;
  private final MessagesLibraryModule module;

  @Override
  public MessageManager get()
  {
    return module.provideMessageManager(implBinding.get());
  }

  public MessagesLibraryModule$$ModuleAdapter$ProvideMessageManagerProvidesAdapter(MessagesLibraryModule module)
  {
    // True caches the result, so every MessageManager injection shares one object even if the impl
    // binding would hand out more.
    super("com.minonia.android.messages.MessageManager", true, "com.minonia.android.messages.MessagesLibraryModule", "provideMessageManager");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public void attach(Linker linker)
  {
    implBinding = (Binding<MessageManagerImpl>) linker.requestBinding("com.minonia.android.messages.MessageManagerImpl", MessagesLibraryModule.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    getBindings.add(implBinding);
  }
}
