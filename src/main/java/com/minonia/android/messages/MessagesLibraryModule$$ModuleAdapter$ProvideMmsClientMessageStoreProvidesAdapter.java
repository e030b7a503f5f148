/*
 * Builds the singleton MmsClientMessageStore. attach links Context, Log, ContentResolver,
 * FileOutputStreamFactory and the messages Configuration. get reads the five in that order and
 * hands them to provideMmsClientMessageStore, and getDependencies reports the same five. Compared
 * with the SMS and call store adapters, it adds the Context and file factory bindings.
 */
package com.minonia.android.messages;

import android.content.ContentResolver;
import android.content.Context;

import com.minonia.android.messages.stores.MmsClientMessageStore;
import com.minonia.storage.factory.FileOutputStreamFactory;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class MessagesLibraryModule$$ModuleAdapter$ProvideMmsClientMessageStoreProvidesAdapter extends ProvidesBinding<MmsClientMessageStore>
{
  private Binding<Context> contextBinding;
  private Binding<Log> logBinding;
  private Binding<ContentResolver> resolverBinding;
  private Binding<FileOutputStreamFactory> fileFactoryBinding;
  private Binding<Configuration> configurationBinding;
  private final MessagesLibraryModule module;

  @Override
  public MmsClientMessageStore get()
  {
    // The module method reads port, max attempts, thread count, user agent and locale from the
    // Configuration value obtained here, so that one object feeds five constructor arguments.
    return module.provideMmsClientMessageStore(contextBinding.get(), logBinding.get(), resolverBinding.get(), fileFactoryBinding.get(), configurationBinding.get());
  }

  public MessagesLibraryModule$$ModuleAdapter$ProvideMmsClientMessageStoreProvidesAdapter(MessagesLibraryModule module)
  {
    // Singleton, so those configuration getters run once, when the store is first requested.
    super("com.minonia.android.messages.stores.MmsClientMessageStore", true, "com.minonia.android.messages.MessagesLibraryModule", "provideMmsClientMessageStore");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public void attach(Linker linker)
  {
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", MessagesLibraryModule.class, getClass().getClassLoader());
    logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", MessagesLibraryModule.class, getClass().getClassLoader());
    resolverBinding = (Binding<ContentResolver>) linker.requestBinding("android.content.ContentResolver", MessagesLibraryModule.class, getClass().getClassLoader());
    // FileOutputStreamFactory is not contributed by this module, so another module has to bind it.
    fileFactoryBinding = (Binding<FileOutputStreamFactory>) linker.requestBinding("com.minonia.storage.factory.FileOutputStreamFactory", MessagesLibraryModule.class, getClass().getClassLoader());
    configurationBinding = (Binding<Configuration>) linker.requestBinding("com.minonia.android.messages.Configuration", MessagesLibraryModule.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    getBindings.add(contextBinding);
    getBindings.add(logBinding);
    getBindings.add(resolverBinding);
    getBindings.add(fileFactoryBinding);
    getBindings.add(configurationBinding);
  }
}
