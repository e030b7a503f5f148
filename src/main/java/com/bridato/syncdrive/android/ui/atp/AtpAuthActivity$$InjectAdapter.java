/*
 * Dagger binding that builds AtpAuthActivity objects and fills their injected fields. attach must
 * run before get or injectMembers. It asks the Linker for the AuthenticationManager and
 * ConnectivityState bindings and for the members binding of AbstractAtpAuthActivity, and
 * getDependencies reports those three so the graph links them. get creates the activity with its
 * no-argument constructor. injectMembers then sets the two fields and passes the same object to
 * the supertype binding, so inherited fields are filled as well.
 */
package com.bridato.syncdrive.android.ui.atp;

import com.bridato.syncdrive.android.model.util.listeners.ConnectivityState;
import com.minonia.auth.AuthenticationManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AtpAuthActivity$$InjectAdapter extends Binding {
    private Binding<AuthenticationManager> authenticationManagerBinding;
    private Binding<ConnectivityState> connectivityStateBinding;
    private Binding<AbstractAtpAuthActivity> supertypeBinding;

    @Override
    public final Object get() {
        AtpAuthActivity result = new AtpAuthActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public final void injectMembers(Object object) {
        injectMembers((AtpAuthActivity) object);
    }

    public AtpAuthActivity$$InjectAdapter() {
        // The false argument makes the binding non-singleton, so each get call returns a new
        // activity.
        super("com.bridato.syncdrive.android.ui.atp.AtpAuthActivity", "members/com.bridato.syncdrive.android.ui.atp.AtpAuthActivity", false, AtpAuthActivity.class);
    }

    @Override
    public final void attach(Linker linker) {
        this.authenticationManagerBinding = (Binding<AuthenticationManager>) linker.requestBinding("com.minonia.auth.AuthenticationManager", AtpAuthActivity.class, getClass().getClassLoader());
        this.connectivityStateBinding = (Binding<ConnectivityState>) linker.requestBinding("com.bridato.syncdrive.android.model.util.listeners.ConnectivityState", AtpAuthActivity.class, getClass().getClassLoader());
        // The members/ key asks only for field injection into the superclass, not for a way to
        // construct it.
        this.supertypeBinding = (Binding<AbstractAtpAuthActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.atp.AbstractAtpAuthActivity", AtpAuthActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public final void getDependencies(Set set, Set set2) {
        // All three bindings go in the second set, the one used for member injection. The first
        // set stays empty because the activity is built with its no-argument constructor.
        set2.add(this.authenticationManagerBinding);
        set2.add(this.connectivityStateBinding);
        set2.add(this.supertypeBinding);
    }

    private void injectMembers(AtpAuthActivity object) {
        object.mAuthenticationManager = this.authenticationManagerBinding.get();
        object.mConnectivityState = this.connectivityStateBinding.get();
        this.supertypeBinding.injectMembers(object);
    }
}
