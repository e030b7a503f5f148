/*
 * Lets the Dagger linker fill the injected fields of a SelectionDialog that was created elsewhere.
 * The linker calls attach first to resolve the ApiConfigManager binding and the InjectedDialog
 * members binding, and getDependencies reports both. injectMembers then sets mApiConfigManager and
 * hands the same object to the InjectedDialog binding so that its fields get filled too.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.minonia.android.dagger.tools.InjectedDialog;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SelectionDialog$$InjectAdapter extends Binding {
    private Binding<ApiConfigManager> apiConfigManagerBinding;
    private Binding<InjectedDialog> injectedDialogBinding;

    public SelectionDialog$$InjectAdapter() {
        // The provide key is null, so this binding only injects the members of an existing dialog
        // and never constructs one.
        super(null, "members/com.bridato.syncdrive.android.ui.gui.dialogs.factory.SelectionDialog", false, SelectionDialog.class);
    }

    @Override
    public final void attach(Linker linker) {
        this.apiConfigManagerBinding = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", SelectionDialog.class, getClass().getClassLoader());
        this.injectedDialogBinding = (Binding<InjectedDialog>) linker.requestBinding("members/com.minonia.android.dagger.tools.InjectedDialog", SelectionDialog.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public final void getDependencies(Set getBindings, Set injectMembersBindings) {
        injectMembersBindings.add(this.apiConfigManagerBinding);
        injectMembersBindings.add(this.injectedDialogBinding);
    }

    @Override
    public final void injectMembers(Object object) {
        SelectionDialog selectionDialog = (SelectionDialog) object;
        selectionDialog.mApiConfigManager = this.apiConfigManagerBinding.get();
        this.injectedDialogBinding.injectMembers(selectionDialog);
    }
}
