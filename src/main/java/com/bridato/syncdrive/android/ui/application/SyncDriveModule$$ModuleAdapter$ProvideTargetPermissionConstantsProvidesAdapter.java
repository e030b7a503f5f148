/*
 * Binds Permissions under the name target_permissions to the result of
 * SyncDriveModule.provideTargetPermissionConstants, given the injected TargetPermissions. It
 * mirrors the source_permissions binding: only the qualifier and the dependency differ, and
 * injection sites choose between them by the Named value.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.permission.constants.Permissions;
import com.bridato.syncdrive.android.model.permission.constants.TargetPermissions;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public  final class SyncDriveModule$$ModuleAdapter$ProvideTargetPermissionConstantsProvidesAdapter extends ProvidesBinding<Permissions>
{
  private final SyncDriveModule module;
  private Binding<TargetPermissions> targetPermissions;

  public SyncDriveModule$$ModuleAdapter$ProvideTargetPermissionConstantsProvidesAdapter(SyncDriveModule module)
  {
    // Singleton, so one Permissions object is built from TargetPermissions and then reused.
    super("@javax.inject.Named(value=target_permissions)/com.bridato.syncdrive.android.model.permission.constants.Permissions", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideTargetPermissionConstants");
    this.module = module;
    setLibrary(false);
  }

  public void attach(Linker linker)
  {
    this.targetPermissions = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.model.permission.constants.TargetPermissions", SyncDriveModule.class, getClass().getClassLoader()));
  }

  public void getDependencies(Set getBindings, Set injectMembersBindings)
  {
    getBindings.add(this.targetPermissions);
  }

  public Permissions get()
  {
    // The field is filled only by attach, so it must have run before this read.
    return this.module.provideTargetPermissionConstants((TargetPermissions)this.targetPermissions.get());
  }
}
