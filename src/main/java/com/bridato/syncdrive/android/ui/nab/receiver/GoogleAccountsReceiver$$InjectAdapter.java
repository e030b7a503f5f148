/*
 * Dagger binding that creates GoogleAccountsReceiver instances and fills in their injected field.
 * attach must run before get or injectMembers, because it resolves the AccountManagerUtils binding
 * and the members binding of InjectedBroadcastReceiver. getDependencies reports both as
 * members-injection dependencies. injectMembers sets mAccountManagerUtils first, then lets the
 * supertype binding inject inherited members.
 */
package com.bridato.syncdrive.android.ui.nab.receiver;

import com.minonia.android.dagger.tools.InjectedBroadcastReceiver;
import com.minonia.android.vault.sync.AccountManagerUtils;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GoogleAccountsReceiver$$InjectAdapter extends Binding<GoogleAccountsReceiver> { 

    private Binding<AccountManagerUtils> mAccountManagerUtils;
    private Binding<InjectedBroadcastReceiver> supertype;

    public GoogleAccountsReceiver$$InjectAdapter() {
        super("com.bridato.syncdrive.android.ui.nab.receiver.GoogleAccountsReceiver", "members/com.bridato.syncdrive.android.ui.nab.receiver.GoogleAccountsReceiver", false, GoogleAccountsReceiver.class);
}

    @Override
    public final void attach(final Linker linker) {
        mAccountManagerUtils = (Binding<AccountManagerUtils>) linker.requestBinding("com.minonia.android.vault.sync.AccountManagerUtils", GoogleAccountsReceiver.class, getClass().getClassLoader());
        // The final flags request the supertype's members binding without requiring injectable
        // members and as a library binding, so the link holds even if the supertype has no
        // injections of its own.
        supertype = (Binding<InjectedBroadcastReceiver>) linker.requestBinding("members/com.minonia.android.dagger.tools.InjectedBroadcastReceiver", GoogleAccountsReceiver.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public final void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mAccountManagerUtils);
        injectMembersBindings.add(supertype);
    }

    @Override
    public final GoogleAccountsReceiver get() {
        GoogleAccountsReceiver result = new GoogleAccountsReceiver();
        injectMembers(result);
        return result;
}

    @Override
    public final void injectMembers(final GoogleAccountsReceiver object) {
        object.mAccountManagerUtils = mAccountManagerUtils.get();
        supertype.injectMembers(object);
    }

}
