/*
 * Binds ThumbnailConfigHelper to SyncDriveModule.provideThumbnailConfigHelperProvider, which
 * builds it from the ApiConfigHelper binding. attach looks that binding up through the linker, and
 * getDependencies reports it for validation. get passes its current value to the module, which
 * relies on attach having already run.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.ApiConfigHelper;
import com.minonia.thumbnails.ThumbnailConfigHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideThumbnailConfigHelperProviderProvidesAdapter extends ProvidesBinding<ThumbnailConfigHelper>
{
  private final SyncDriveModule module;
  /**
   * Assigned only in attach, so it stays null before linking.
   */
  private Binding<ApiConfigHelper> apiConfigHelperBinding;

  public SyncDriveModule$$ModuleAdapter$ProvideThumbnailConfigHelperProviderProvidesAdapter(SyncDriveModule module)
  {
    super("com.minonia.thumbnails.ThumbnailConfigHelper", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideThumbnailConfigHelperProvider");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final void attach(Linker linker)
  {
    this.apiConfigHelperBinding = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigHelper", SyncDriveModule.class, getClass().getClassLoader()));
  }

  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    getBindings.add(this.apiConfigHelperBinding);
  }

  @Override
  public final ThumbnailConfigHelper get()
  {
    // The module receives the ApiConfigHelper instance rather than its binding, so the module
    // method needs no knowledge of the graph.
    return this.module.provideThumbnailConfigHelperProvider(this.apiConfigHelperBinding.get());
  }
}
