/*
 * Dagger binding that only injects the Log field of an existing ContactListAdapter; the null
 * provide key in the constructor means it does not create instances. attach must run before
 * injectMembers so the Log binding is resolved.
 */
package com.bridato.syncdrive.android.ui.adapters;

import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ContactListAdapter$$InjectAdapter extends Binding<ContactListAdapter> {
    private Binding<Log> logBinding;

    @Override
    public final void injectMembers(ContactListAdapter adapter) {
        adapter.mLog = this.logBinding.get();
    }

    public ContactListAdapter$$InjectAdapter() {
        super(null, "members/com.bridato.syncdrive.android.ui.adapters.ContactListAdapter", false, ContactListAdapter.class);
    }

    @Override
    public final void attach(Linker linker) {
        this.logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", ContactListAdapter.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The Log is listed as a members-injection dependency, matching injectMembers.
        injectMembersBindings.add(this.logBinding);
    }
}
