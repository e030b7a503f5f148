/*
 * Produces the call-named MessageStateStore singleton. attach links Log, the call-named
 * MessageStateDatabaseHelper and Configuration. get reads all three and calls
 * provideCallMessageStateStore, which builds the store over that helper with the configured max
 * attempts. getDependencies exposes the same three bindings for validation.
 */
package com.minonia.android.messages;

import com.minonia.android.messages.stores.MessageStateStore;
import com.minonia.android.messages.stores.db.MessageStateDatabaseHelper;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class MessagesLibraryModule$$ModuleAdapter$ProvideCallMessageStateStoreProvidesAdapter extends ProvidesBinding<MessageStateStore>
{
  private Binding<Log> logBinding;
  private Binding<MessageStateDatabaseHelper> databaseHelperBinding;
  private Binding<Configuration> configurationBinding;
  private final MessagesLibraryModule module;

  @Override
  public MessageStateStore get()
  {
    return module.provideCallMessageStateStore(logBinding.get(), databaseHelperBinding.get(), configurationBinding.get());
  }

  public MessagesLibraryModule$$ModuleAdapter$ProvideCallMessageStateStoreProvidesAdapter(MessagesLibraryModule module)
  {
    // Because this binding is a singleton, the helper binding, which is not cached itself, is
    // pulled only once through this adapter.
    super("@javax.inject.Named(value=call)/com.minonia.android.messages.stores.MessageStateStore", true, "com.minonia.android.messages.MessagesLibraryModule", "provideCallMessageStateStore");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public void attach(Linker linker)
  {
    logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", MessagesLibraryModule.class, getClass().getClassLoader());
    // Requesting the call-qualified helper key ties this store to the helper built with the string
    // call. Using the sms or mms key here would point it at another helper.
    databaseHelperBinding = (Binding<MessageStateDatabaseHelper>) linker.requestBinding("@javax.inject.Named(value=call)/com.minonia.android.messages.stores.db.MessageStateDatabaseHelper", MessagesLibraryModule.class, getClass().getClassLoader());
    configurationBinding = (Binding<Configuration>) linker.requestBinding("com.minonia.android.messages.Configuration", MessagesLibraryModule.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    getBindings.add(logBinding);
    getBindings.add(databaseHelperBinding);
    getBindings.add(configurationBinding);
  }
}
