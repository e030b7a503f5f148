/*
 * Supplies the singleton MMOperationFactory. It links the mm-platform Platform and the
 * mm-configuration lcc Configuration, then passes both to provideMMOperationFactory in get.
 * getDependencies lists the two bindings.
 */
package com.minonia.android.messages;

import com.bridato.lcc.mm.MMOperationFactory;
import com.bridato.lcc.platform.Platform;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class MessagesLibraryModule$$ModuleAdapter$ProvideMMOperationFactoryProvidesAdapter extends ProvidesBinding<MMOperationFactory>
{
  private Binding<Platform> platformBinding;
  /**
   * Fully qualified because the messages package has its own Configuration type; this field holds
   * the lcc platform one.
   */
  private Binding<com.bridato.lcc.platform.Configuration> configurationBinding;
  private final MessagesLibraryModule module;

  @Override
  public MMOperationFactory get()
  {
    // Arguments go in the order platform, configuration to match the provider signature.
    return module.provideMMOperationFactory(platformBinding.get(), configurationBinding.get());
  }

  public MessagesLibraryModule$$ModuleAdapter$ProvideMMOperationFactoryProvidesAdapter(MessagesLibraryModule module)
  {
    super("com.bridato.lcc.mm.MMOperationFactory", true, "com.minonia.android.messages.MessagesLibraryModule", "provideMMOperationFactory");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public void attach(Linker linker)
  {
    // mm-platform is the AtpPlatform wrapper, not the raw Android platform, so the factory
    // receives the wrapped platform.
    platformBinding = (Binding<Platform>) linker.requestBinding("@javax.inject.Named(value=mm-platform)/com.bridato.lcc.platform.Platform", MessagesLibraryModule.class, getClass().getClassLoader());
    configurationBinding = (Binding<com.bridato.lcc.platform.Configuration>) linker.requestBinding("@javax.inject.Named(value=mm-configuration)/com.bridato.lcc.platform.Configuration", MessagesLibraryModule.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    getBindings.add(platformBinding);
    getBindings.add(configurationBinding);
  }
}
