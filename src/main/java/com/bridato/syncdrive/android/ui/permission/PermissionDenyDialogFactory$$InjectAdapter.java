/*
 * Lets Dagger build PermissionDenyDialogFactory through its constructor. attach looks up bindings
 * for Resources, SpanTokensHelper, PermissionManager and three Permissions values told apart only
 * by their @Named qualifier. getDependencies reports all six as dependencies of get, which calls
 * the constructor with their current values. attach must run before get, since the binding fields
 * start null.
 */
package com.bridato.syncdrive.android.ui.permission;

import android.content.res.Resources;

import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.bridato.syncdrive.android.model.permission.constants.Permissions;
import com.bridato.syncdrive.android.model.util.SpanTokensHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PermissionDenyDialogFactory$$InjectAdapter extends Binding<PermissionDenyDialogFactory> {
  private Binding<Resources> resourcesBinding;
  private Binding<SpanTokensHelper> spanTokensHelperBinding;
  private Binding<PermissionManager> permissionManagerBinding;
  private Binding<Permissions> sourcePermissionsBinding;
  private Binding<Permissions> targetPermissionsBinding;
  private Binding<Permissions> commonPermissionsBinding;

  public PermissionDenyDialogFactory$$InjectAdapter() {
    // The true argument makes this a singleton binding, so the object graph keeps one factory
    // instance.
    super("com.bridato.syncdrive.android.ui.permission.PermissionDenyDialogFactory", "members/com.bridato.syncdrive.android.ui.permission.PermissionDenyDialogFactory", true, PermissionDenyDialogFactory.class);
  }
  @Override
  public void attach(Linker linker) {
    resourcesBinding = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", PermissionDenyDialogFactory.class, getClass().getClassLoader());
    spanTokensHelperBinding = (Binding<SpanTokensHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.util.SpanTokensHelper", PermissionDenyDialogFactory.class, getClass().getClassLoader());
    permissionManagerBinding = (Binding<PermissionManager>) linker.requestBinding("com.bridato.syncdrive.android.model.permission.PermissionManager", PermissionDenyDialogFactory.class, getClass().getClassLoader());
    // The three Permissions keys differ only in the Named value. Each resolves to whatever is
    // provided under that exact qualified key, so swapping two names would swap the permission
    // sets the factory receives.
    sourcePermissionsBinding = (Binding<Permissions>) linker.requestBinding("@javax.inject.Named(value=source_permissions)/com.bridato.syncdrive.android.model.permission.constants.Permissions", PermissionDenyDialogFactory.class, getClass().getClassLoader());
    targetPermissionsBinding = (Binding<Permissions>) linker.requestBinding("@javax.inject.Named(value=target_permissions)/com.bridato.syncdrive.android.model.permission.constants.Permissions", PermissionDenyDialogFactory.class, getClass().getClassLoader());
    commonPermissionsBinding = (Binding<Permissions>) linker.requestBinding("@javax.inject.Named(value=common_permissions)/com.bridato.syncdrive.android.model.permission.constants.Permissions", PermissionDenyDialogFactory.class, getClass().getClassLoader());
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Everything goes into the first set because the factory receives all its dependencies through
    // the constructor and has no injected fields.
    getBindings.add(resourcesBinding);
    getBindings.add(spanTokensHelperBinding);
    getBindings.add(permissionManagerBinding);
    getBindings.add(sourcePermissionsBinding);
    getBindings.add(targetPermissionsBinding);
    getBindings.add(commonPermissionsBinding);
  }
  @Override
  public PermissionDenyDialogFactory get() {
    // Argument order must match the constructor: source, target, then common permissions. All
    // three share one type, so a mix-up would not be caught at compile time.
    return new PermissionDenyDialogFactory(resourcesBinding.get(), spanTokensHelperBinding.get(), permissionManagerBinding.get(), sourcePermissionsBinding.get(), targetPermissionsBinding.get(), commonPermissionsBinding.get());
  }
}
