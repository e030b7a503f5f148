/*
 * Binds Permissions under the name source_permissions to whatever
 * SyncDriveModule.provideSourcePermissionConstants returns for the injected SourcePermissions. The
 * linker resolves SourcePermissions in attach, getDependencies reports it for graph checks, and
 * get passes its current value to the module.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.permission.constants.Permissions;
import com.bridato.syncdrive.android.model.permission.constants.SourcePermissions;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public  final class SyncDriveModule$$ModuleAdapter$ProvideSourcePermissionConstantsProvidesAdapter extends ProvidesBinding<Permissions>
{
  private final SyncDriveModule module;
  private Binding<SourcePermissions> sourcePermissions;

  public SyncDriveModule$$ModuleAdapter$ProvideSourcePermissionConstantsProvidesAdapter(SyncDriveModule module)
  {
    // The true flag makes the binding a singleton, so the module method runs once and later
    // lookups share its result. The Named qualifier keeps this binding apart from the
    // target_permissions binding of the same type.
    super("@javax.inject.Named(value=source_permissions)/com.bridato.syncdrive.android.model.permission.constants.Permissions", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideSourcePermissionConstants");
    this.module = module;
    setLibrary(false);
  }

  public void attach(Linker linker)
  {
    this.sourcePermissions = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.model.permission.constants.SourcePermissions", SyncDriveModule.class, getClass().getClassLoader()));
  }

  public void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(this.sourcePermissions);
  }

  public Permissions get()
  {
    return this.module.provideSourcePermissionConstants((SourcePermissions)this.sourcePermissions.get());
  }
}
