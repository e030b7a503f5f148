/*
 * Builds the singleton Map from MessageType to MessageTypeParameters. attach resolves the call,
 * sms and mms named parameter bindings. get reads each and calls provideMessageTypeParametersMap,
 * which puts them under MessageType.CALL, SMS and MMS. getDependencies lists all three, so the
 * graph validates the whole per-type chain beneath the map.
 */
package com.minonia.android.messages;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Map;
import java.util.Set;

public final class MessagesLibraryModule$$ModuleAdapter$ProvideMessageTypeParametersMapProvidesAdapter extends ProvidesBinding<Map<MessageType, MessageTypeParameters>>
{
  private Binding<MessageTypeParameters> callParametersBinding;
  private Binding<MessageTypeParameters> smsParametersBinding;
  private Binding<MessageTypeParameters> mmsParametersBinding;
  private final MessagesLibraryModule module;

  @Override
  public Map<MessageType, MessageTypeParameters> get()
  {
    // Keep the order call, sms, mms aligned with the module method's parameters. All three share
    // one type, so a swap would still compile but would file parameters under the wrong
    // MessageType.
    return module.provideMessageTypeParametersMap(callParametersBinding.get(), smsParametersBinding.get(), mmsParametersBinding.get());
  }

  public MessagesLibraryModule$$ModuleAdapter$ProvideMessageTypeParametersMapProvidesAdapter(MessagesLibraryModule module)
  {
    // This key must equal the string the module adapter uses when contributing this binding in
    // getBindings, or the map cannot be found.
    super("java.util.Map<com.minonia.android.messages.MessageType, com.minonia.android.messages.MessageTypeParameters>", true, "com.minonia.android.messages.MessagesLibraryModule", "provideMessageTypeParametersMap");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public void attach(Linker linker)
  {
    callParametersBinding = (Binding<MessageTypeParameters>) linker.requestBinding("@javax.inject.Named(value=call)/com.minonia.android.messages.MessageTypeParameters", MessagesLibraryModule.class, getClass().getClassLoader());
    smsParametersBinding = (Binding<MessageTypeParameters>) linker.requestBinding("@javax.inject.Named(value=sms)/com.minonia.android.messages.MessageTypeParameters", MessagesLibraryModule.class, getClass().getClassLoader());
    mmsParametersBinding = (Binding<MessageTypeParameters>) linker.requestBinding("@javax.inject.Named(value=mms)/com.minonia.android.messages.MessageTypeParameters", MessagesLibraryModule.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    getBindings.add(callParametersBinding);
    getBindings.add(smsParametersBinding);
    getBindings.add(mmsParametersBinding);
  }
}
