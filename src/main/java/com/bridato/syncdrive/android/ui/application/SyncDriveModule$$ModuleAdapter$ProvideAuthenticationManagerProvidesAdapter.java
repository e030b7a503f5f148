/*
 * Builds the singleton com.minonia.auth.AuthenticationManager by passing seven graph values to
 * SyncDriveModule.provideAuthenticationManager, among them the authentication listener, the
 * authentication storage and the Boolean named refreshAuthEnabled. attach requests all seven
 * bindings and getDependencies reports the same seven. get then reads them in the order the module
 * method declares. The storage adapter in this module requests the same refreshAuthEnabled key, so
 * the manager and its storage are both built from one binding for that flag.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.auth.AuthenticationUIControllerImpl;
import com.bridato.syncdrive.android.model.util.WifiStatusProvider;
import com.minonia.auth.AuthenticationListener;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.auth.ConfigHelper;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideAuthenticationManagerProvidesAdapter extends ProvidesBinding {
    private Binding<Log> logBinding;
    private Binding<ConfigHelper> configHelperBinding;
    private Binding<AuthenticationListener> authenticationListenerBinding;
    private Binding<WifiStatusProvider> wifiStatusProviderBinding;
    private Binding<AuthenticationStorage> authenticationStorageBinding;
    private Binding<AuthenticationUIControllerImpl> authenticationUIControllerImplBinding;
    /**
     * Typed as Boolean because bindings hold objects; get unboxes it, so a null from the binding
     * for this key would throw NullPointerException.
     */
    private Binding<Boolean> refreshAuthEnabledBinding;
    private final SyncDriveModule module;

    @Override
    public final Object get() {
        // Reads the seven bindings in the module method's parameter order; each get goes to its
        // own binding, so dependencies are created or fetched here, not in attach.
        return this.module.provideAuthenticationManager(this.logBinding.get(), this.configHelperBinding.get(), this
                .authenticationListenerBinding.get(), this.wifiStatusProviderBinding.get(), this
                .authenticationStorageBinding.get(), this.authenticationUIControllerImplBinding.get(), this
                .refreshAuthEnabledBinding.get().booleanValue());
    }

    public SyncDriveModule$$ModuleAdapter$ProvideAuthenticationManagerProvidesAdapter(SyncDriveModule module) {
        super("com.minonia.auth.AuthenticationManager", true, "com.bridato.syncdrive.android.ui" +
                ".application.SyncDriveModule", "provideAuthenticationManager");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        this.logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", SyncDriveModule.class,
                getClass().getClassLoader());
        this.configHelperBinding = (Binding<ConfigHelper>) linker.requestBinding("com.minonia.auth.ConfigHelper",
                SyncDriveModule.class, getClass().getClassLoader());
        this.authenticationListenerBinding = (Binding<AuthenticationListener>) linker.requestBinding("com.minonia" +
                ".auth.AuthenticationListener", SyncDriveModule.class, getClass().getClassLoader());
        this.wifiStatusProviderBinding = (Binding<WifiStatusProvider>) linker.requestBinding("com.bridato" +
                ".syncdrive.android.model.util.WifiStatusProvider", SyncDriveModule.class, getClass().getClassLoader());
        this.authenticationStorageBinding = (Binding<AuthenticationStorage>) linker.requestBinding("com" +
                ".minonia.auth.AuthenticationStorage", SyncDriveModule.class, getClass().getClassLoader());
        // The concrete Impl class is requested rather than an interface, so the graph needs a
        // binding for that exact class key.
        this.authenticationUIControllerImplBinding = (Binding<AuthenticationUIControllerImpl>) linker
                .requestBinding("com.bridato.syncdrive.android.model.auth.AuthenticationUIControllerImpl", SyncDriveModule.class,
                        getClass().getClassLoader());
        // The qualifier is part of the key, so an unqualified Boolean binding would not satisfy
        // this request.
        this.refreshAuthEnabledBinding = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=refreshAuthEnabled)" +
                        "/java.lang.Boolean",
                SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set set, Set set2) {
        // Reports all seven fields that get reads, so the graph can link and check each one before
        // this binding is used.
        set.add(this.logBinding);
        set.add(this.configHelperBinding);
        set.add(this.authenticationListenerBinding);
        set.add(this.wifiStatusProviderBinding);
        set.add(this.authenticationStorageBinding);
        set.add(this.authenticationUIControllerImplBinding);
        set.add(this.refreshAuthEnabledBinding);
    }
}
