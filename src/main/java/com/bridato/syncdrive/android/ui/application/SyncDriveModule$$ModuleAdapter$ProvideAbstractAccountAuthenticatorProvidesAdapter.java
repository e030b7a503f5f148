/*
 * Binds the key android.accounts.AbstractAccountAuthenticator to
 * SyncDriveModule.provideAbstractAccountAuthenticator in Dagger's object graph. The Linker first
 * calls attach to look up the AccountAuthenticatorImpl binding. getDependencies reports that
 * binding so the graph can link it, and get then hands the linked instance to the module method.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.util.sync.dv.AccountAuthenticatorImpl;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideAbstractAccountAuthenticatorProvidesAdapter
        extends ProvidesBinding {
    private Binding<AccountAuthenticatorImpl> accountAuthenticatorImplBinding;
    private final SyncDriveModule module;

    @Override
    public final Object get() {
        // Needs attach to have run first; until then the field is null and this line throws
        // NullPointerException.
        return this.module.provideAbstractAccountAuthenticator(accountAuthenticatorImplBinding.get());
    }

    public SyncDriveModule$$ModuleAdapter$ProvideAbstractAccountAuthenticatorProvidesAdapter(SyncDriveModule module) {
        // The true flag marks the binding as a singleton, so the graph caches its first result
        // rather than calling get each time.
        super("android.accounts.AbstractAccountAuthenticator", true,
                "com.bridato.syncdrive.android.ui.application.SyncDriveModule",
                "provideAbstractAccountAuthenticator");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        this.accountAuthenticatorImplBinding = (Binding<AccountAuthenticatorImpl>) linker.requestBinding(
                "com.bridato.syncdrive.android.model" + ".util.sync.dv.AccountAuthenticatorImpl",
                SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set set, Set set2) {
        set.add(this.accountAuthenticatorImplBinding);
    }
}
