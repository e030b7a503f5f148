/*
 * Produces the singleton SmsClientMessageStore. attach links Log, ContentResolver and the messages
 * Configuration, and get reads each and forwards them to provideSmsClientMessageStore.
 * getDependencies reports the three for validation.
 */
package com.minonia.android.messages;

import android.content.ContentResolver;

import com.minonia.android.messages.stores.SmsClientMessageStore;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class MessagesLibraryModule$$ModuleAdapter$ProvideSmsClientMessageStoreProvidesAdapter extends ProvidesBinding<SmsClientMessageStore>
{
  private Binding<Log> logBinding;
  private Binding<ContentResolver> resolverBinding;
  private Binding<Configuration> configurationBinding;
  private final MessagesLibraryModule module;

  @Override
  public SmsClientMessageStore get()
  {
    // Besides port and max attempts, the module method also reads the configured priority, which
    // the call store constructor does not receive.
    return module.provideSmsClientMessageStore(logBinding.get(), resolverBinding.get(), configurationBinding.get());
  }

  public MessagesLibraryModule$$ModuleAdapter$ProvideSmsClientMessageStoreProvidesAdapter(MessagesLibraryModule module)
  {
    // Unqualified key; the sms type parameters adapter requests exactly this string.
    super("com.minonia.android.messages.stores.SmsClientMessageStore", true, "com.minonia.android.messages.MessagesLibraryModule", "provideSmsClientMessageStore");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public void attach(Linker linker)
  {
    // Log comes from outside this module, since no provider for it is contributed in getBindings.
    logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", MessagesLibraryModule.class, getClass().getClassLoader());
    resolverBinding = (Binding<ContentResolver>) linker.requestBinding("android.content.ContentResolver", MessagesLibraryModule.class, getClass().getClassLoader());
    configurationBinding = (Binding<Configuration>) linker.requestBinding("com.minonia.android.messages.Configuration", MessagesLibraryModule.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    getBindings.add(logBinding);
    getBindings.add(resolverBinding);
    getBindings.add(configurationBinding);
  }
}
