/*
 * Binds the mms-named MessageStateDatabaseHelper. attach links Log and Context, and get forwards
 * them to provideMmsMessageStateDatabaseHelper, which builds a helper with the string mms.
 * getDependencies lists the two bindings.
 */
package com.minonia.android.messages;

import android.content.Context;

import com.minonia.android.messages.stores.db.MessageStateDatabaseHelper;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class MessagesLibraryModule$$ModuleAdapter$ProvideMmsMessageStateDatabaseHelperProvidesAdapter extends ProvidesBinding<MessageStateDatabaseHelper>
{
  private Binding<Log> logBinding;
  private Binding<Context> contextBinding;
  private final MessagesLibraryModule module;

  @Override
  public MessageStateDatabaseHelper get()
  {
    // The argument order log, context matches the provider signature; the helper constructor later
    // receives them as context, log.
    return module.provideMmsMessageStateDatabaseHelper(logBinding.get(), contextBinding.get());
  }

  public MessagesLibraryModule$$ModuleAdapter$ProvideMmsMessageStateDatabaseHelperProvidesAdapter(MessagesLibraryModule module)
  {
    // Non-singleton, so each request builds a new helper. In this module the mms state store
    // adapter is its requester, and because that store is a singleton, it asks once.
    super("@javax.inject.Named(value=mms)/com.minonia.android.messages.stores.db.MessageStateDatabaseHelper", false, "com.minonia.android.messages.MessagesLibraryModule", "provideMmsMessageStateDatabaseHelper");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public void attach(Linker linker)
  {
    logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", MessagesLibraryModule.class, getClass().getClassLoader());
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", MessagesLibraryModule.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    getBindings.add(logBinding);
    getBindings.add(contextBinding);
  }
}
