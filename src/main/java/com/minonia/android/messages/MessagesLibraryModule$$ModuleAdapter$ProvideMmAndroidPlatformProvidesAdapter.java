/*
 * Creates the mm-android-platform Platform singleton. attach links Context and the
 * mm-configuration lcc Configuration, and get passes them to provideMmAndroidPlatform, which
 * delegates to AndroidPlatformFactory. getDependencies reports both bindings.
 */
package com.minonia.android.messages;

import android.content.Context;

import com.bridato.lcc.platform.Platform;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class MessagesLibraryModule$$ModuleAdapter$ProvideMmAndroidPlatformProvidesAdapter extends ProvidesBinding<Platform>
{
  private Binding<Context> contextBinding;
  private Binding<com.bridato.lcc.platform.Configuration> configurationBinding;
  private final MessagesLibraryModule module;

  @Override
  public Platform get()
  {
    return module.provideMmAndroidPlatform(contextBinding.get(), configurationBinding.get());
  }

  public MessagesLibraryModule$$ModuleAdapter$ProvideMmAndroidPlatformProvidesAdapter(MessagesLibraryModule module)
  {
    // This key is the bottom of the platform chain: the mm-platform adapter requests it and wraps
    // the result, so renaming it here breaks that link.
    super("@javax.inject.Named(value=mm-android-platform)/com.bridato.lcc.platform.Platform", true, "com.minonia.android.messages.MessagesLibraryModule", "provideMmAndroidPlatform");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public void attach(Linker linker)
  {
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", MessagesLibraryModule.class, getClass().getClassLoader());
    // This is the same mm-configuration key the MMOperationFactory adapter requests, so both share
    // one configuration binding.
    configurationBinding = (Binding<com.bridato.lcc.platform.Configuration>) linker.requestBinding("@javax.inject.Named(value=mm-configuration)/com.bridato.lcc.platform.Configuration", MessagesLibraryModule.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    getBindings.add(contextBinding);
    getBindings.add(configurationBinding);
  }
}
