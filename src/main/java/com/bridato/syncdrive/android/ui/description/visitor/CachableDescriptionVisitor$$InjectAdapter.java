/*
 * Dagger members-injection binding for CachableDescriptionVisitor: attach looks up the
 * VaultContract binding through the linker, injectMembers copies that binding's value into the
 * visitor's package-private field, and getDependencies reports the binding as a members-injection
 * dependency.
 */
package com.bridato.syncdrive.android.ui.description.visitor;

import com.minonia.android.vault.sync.dv.provider.VaultContract;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CachableDescriptionVisitor$$InjectAdapter extends Binding<CachableDescriptionVisitor> {
    private Binding<VaultContract> vaultContract;

    public CachableDescriptionVisitor$$InjectAdapter() {
        super(null, "members/com.bridato.syncdrive.android.ui.description.visitor.CachableDescriptionVisitor", false, CachableDescriptionVisitor.class);
    }

    public void attach(Linker linker) {
        this.vaultContract = (Binding<VaultContract>) linker.requestBinding("com.minonia.android.vault.sync.dv.provider.VaultContract", CachableDescriptionVisitor.class, getClass().getClassLoader());
    }

    /**
     * attach must run first; until then the stored binding is null and this call throws a
     * NullPointerException.
     */
    public void injectMembers(CachableDescriptionVisitor object) {
        object.vaultContract = (VaultContract) this.vaultContract.get();
    }

    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.vaultContract);
    }
}
