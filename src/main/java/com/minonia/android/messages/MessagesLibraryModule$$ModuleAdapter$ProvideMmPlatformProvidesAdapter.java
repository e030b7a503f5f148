/*
 * Provides the mm-platform Platform singleton by wrapping the Android platform. attach links the
 * mm-android-platform Platform, Log and AuthenticationConfigurationProvider. get forwards them to
 * provideMmPlatform, which builds an AtpPlatform from them, and getDependencies reports all three.
 */
package com.minonia.android.messages;

import com.bridato.lcc.platform.Platform;
import com.minonia.auth.AuthenticationConfigurationProvider;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class MessagesLibraryModule$$ModuleAdapter$ProvideMmPlatformProvidesAdapter extends ProvidesBinding<Platform>
{
  /**
   * Holds the inner Android platform. The Platform this adapter produces has a different key, so
   * the two never resolve to each other.
   */
  private Binding<Platform> platformBinding;
  private Binding<Log> logBinding;
  private Binding<AuthenticationConfigurationProvider> authProviderBinding;
  private final MessagesLibraryModule module;

  @Override
  public Platform get()
  {
    // The order here is platform, log, auth provider, matching the module method. That method then
    // reorders them as log, platform, auth provider for the AtpPlatform constructor.
    return module.provideMmPlatform(platformBinding.get(), logBinding.get(), authProviderBinding.get());
  }

  public MessagesLibraryModule$$ModuleAdapter$ProvideMmPlatformProvidesAdapter(MessagesLibraryModule module)
  {
    super("@javax.inject.Named(value=mm-platform)/com.bridato.lcc.platform.Platform", true, "com.minonia.android.messages.MessagesLibraryModule", "provideMmPlatform");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public void attach(Linker linker)
  {
    platformBinding = (Binding<Platform>) linker.requestBinding("@javax.inject.Named(value=mm-android-platform)/com.bridato.lcc.platform.Platform", MessagesLibraryModule.class, getClass().getClassLoader());
    logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", MessagesLibraryModule.class, getClass().getClassLoader());
    authProviderBinding = (Binding<AuthenticationConfigurationProvider>) linker.requestBinding("com.minonia.auth.AuthenticationConfigurationProvider", MessagesLibraryModule.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    getBindings.add(platformBinding);
    getBindings.add(logBinding);
    getBindings.add(authProviderBinding);
  }
}
