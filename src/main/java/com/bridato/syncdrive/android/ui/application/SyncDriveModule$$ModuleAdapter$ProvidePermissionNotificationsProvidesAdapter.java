/*
 * Maps the PermissionNotification interface to the module's providePermissionNotifications, which
 * receives a PermissionNotificationsImpl taken from the graph. Linking must come first: attach
 * fills the single dependency field, getDependencies hands it to Dagger's validation, and get
 * calls the module with the resolved instance.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.permission.PermissionNotification;
import com.bridato.syncdrive.android.ui.permission.PermissionNotificationsImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvidePermissionNotificationsProvidesAdapter extends ProvidesBinding<PermissionNotification> {

    private final SyncDriveModule module;
    /**
     * Stays null until attach runs; get dereferences it, so calling get on an unlinked binding
     * throws a NullPointerException.
     */
    private Binding<PermissionNotificationsImpl> permissionNotificationsImplBinding;

    public SyncDriveModule$$ModuleAdapter$ProvidePermissionNotificationsProvidesAdapter(SyncDriveModule module) {
        super("com.bridato.syncdrive.android.model.permission.PermissionNotification", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "providePermissionNotifications");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
        // Requested under the implementation's own class key, so this adapter only forwards what
        // that binding produces.
        permissionNotificationsImplBinding = (Binding<PermissionNotificationsImpl>) linker.requestBinding("com.bridato.syncdrive.android.ui.permission.PermissionNotificationsImpl",
                SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> bindings, 
            Set<Binding<?>> overriddenBindings) {
        bindings.add(permissionNotificationsImplBinding);
    }

    @Override
    public PermissionNotification get() {
        return module.providePermissionNotifications(permissionNotificationsImplBinding.get());
    }
}
