/*
 * Supplies the Integer bound under the name smsImport by calling
 * SyncDriveModule.provideSmsImportPageSize with the ApiConfigManager that the Dagger linker
 * resolves. attach must run before get, because get reads the binding that attach stores.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public  final class SyncDriveModule$$ModuleAdapter$ProvideSmsImportPageSizeProvidesAdapter extends ProvidesBinding<Integer>
{
  private final SyncDriveModule module;
  private Binding<ApiConfigManager> apiConfigManager;

  public SyncDriveModule$$ModuleAdapter$ProvideSmsImportPageSizeProvidesAdapter(SyncDriveModule module)
  {
    // The false flag leaves the value unscoped, so each injection calls the module method again
    // instead of reusing one result.
    super("@javax.inject.Named(value=smsImport)/java.lang.Integer", false, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideSmsImportPageSize");
    this.module = module;
    setLibrary(false);
  }

  public void attach(Linker linker)
  {
    this.apiConfigManager = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", SyncDriveModule.class, getClass().getClassLoader()));
  }

  public void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(this.apiConfigManager);
  }

  public Integer get()
  {
    return this.module.provideSmsImportPageSize((ApiConfigManager)this.apiConfigManager.get());
  }
}
