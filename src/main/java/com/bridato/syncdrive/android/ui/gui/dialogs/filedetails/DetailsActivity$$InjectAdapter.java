/*
 * Dagger binding that builds a DetailsActivity and fills its injected field. attach must run
 * first, because it resolves the factory binding and the InjectedActivity members binding from the
 * linker, and get and injectMembers use both. getDependencies reports both bindings so the graph
 * can check them. injectMembers sets the factory field, then passes the same object to the
 * supertype binding.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.filedetails;

import com.bridato.syncdrive.android.ui.adapters.FileDetailsListAdapterFactory;
import com.minonia.android.dagger.tools.InjectedActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DetailsActivity$$InjectAdapter extends Binding<DetailsActivity> {
    private Binding<FileDetailsListAdapterFactory> mFileDetailsListAdapterFactory;
    private Binding<InjectedActivity> supertype;

    public DetailsActivity$$InjectAdapter() {
        // Passes the provide key, the members-only key, singleton as false and the class that
        // needs the binding, so get returns a new instance on each call.
        super("com.bridato.syncdrive.android.ui.gui.dialogs.filedetails.DetailsActivity",
                "members/com.bridato.syncdrive.android.ui.gui.dialogs.filedetails.DetailsActivity",
                false, DetailsActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        mFileDetailsListAdapterFactory = (Binding<FileDetailsListAdapterFactory>) linker
                .requestBinding("com.bridato.syncdrive.android.ui.adapters.FileDetailsListAdapterFactory",
                        DetailsActivity.class, getClass().getClassLoader());
        // Asks for the members-only binding of the superclass, with the two extra flags as false
        // and true, so that the fields InjectedActivity declares are also filled.
        supertype = (Binding<InjectedActivity>) linker.requestBinding(
                "members/com.minonia.android.dagger.tools.InjectedActivity",
                DetailsActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mFileDetailsListAdapterFactory);
        injectMembersBindings.add(supertype);
    }

    @Override
    public DetailsActivity get() {
        DetailsActivity result = new DetailsActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(DetailsActivity object) {
        object.mFileDetailsListAdapterFactory = mFileDetailsListAdapterFactory.get();
        // Runs after this class's own field is set, so both levels are filled before get returns.
        supertype.injectMembers(object);
    }

}
