/*
 * Binds Permissions under the name common_permissions to whatever the module's
 * providePermissionConstants returns for the CommonPermissions instance held by the graph. attach
 * resolves that CommonPermissions binding, getDependencies exposes it to Dagger's validation, and
 * get passes its value to the module method.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.permission.constants.CommonPermissions;
import com.bridato.syncdrive.android.model.permission.constants.Permissions;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvidePermissionConstantsProvidesAdapter extends ProvidesBinding<Permissions> {

    private final SyncDriveModule module;
    private Binding<CommonPermissions> commonPermissionsBinding;

    public SyncDriveModule$$ModuleAdapter$ProvidePermissionConstantsProvidesAdapter(SyncDriveModule module) {
        // The key carries the Named qualifier as a prefix, so only injection points that ask for
        // common_permissions match it; a plain Permissions request uses a different key.
        super("@javax.inject.Named(value=common_permissions)/com.bridato.syncdrive.android.model.permission.constants.Permissions", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "providePermissionConstants");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
        commonPermissionsBinding = (Binding<CommonPermissions>) linker.requestBinding("com.bridato.syncdrive.android.model.permission.constants.CommonPermissions",
                SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> bindings, 
            Set<Binding<?>> overriddenBindings) {
        bindings.add(commonPermissionsBinding);
    }

    @Override
    public Permissions get() {
        return module.providePermissionConstants(commonPermissionsBinding.get());
    }
}
