/*
 * Maps the DefaultMessagingAppUtils interface key to whatever the DefaultMessagingAppUtilsImpl
 * binding yields. attach links the impl binding, get hands its value to
 * provideDefaultMessagingAppUtils, which returns it unchanged, and getDependencies exposes that
 * one binding.
 */
package com.minonia.android.messages;

import com.minonia.android.messages.application.DefaultMessagingAppUtils;
import com.minonia.android.messages.application.DefaultMessagingAppUtilsImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class MessagesLibraryModule$$ModuleAdapter$ProvideDefaultMessagingAppUtilsProvidesAdapter extends ProvidesBinding<DefaultMessagingAppUtils>
{
  private Binding<DefaultMessagingAppUtilsImpl> implBinding;
  private final MessagesLibraryModule module;

  @Override
  public DefaultMessagingAppUtils get()
  {
    return module.provideDefaultMessagingAppUtils(implBinding.get());
  }

  public MessagesLibraryModule$$ModuleAdapter$ProvideDefaultMessagingAppUtilsProvidesAdapter(MessagesLibraryModule module)
  {
    // Not a singleton, because the module method carries no @Singleton. Each lookup calls get
    // again, and any reuse depends on how the impl binding itself is scoped.
    super("com.minonia.android.messages.application.DefaultMessagingAppUtils", false, "com.minonia.android.messages.MessagesLibraryModule", "provideDefaultMessagingAppUtils");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public void attach(Linker linker)
  {
    implBinding = (Binding<DefaultMessagingAppUtilsImpl>) linker.requestBinding("com.minonia.android.messages.application.DefaultMessagingAppUtilsImpl", MessagesLibraryModule.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    getBindings.add(implBinding);
  }
}
