/*
 * Performs Dagger member injection for MainActivity. attach resolves bindings for DataStorage,
 * NabManager and the AbstractLauncherActivity members binding through the Linker. getDependencies
 * reports those three bindings, and injectMembers fills the two MainActivity fields before
 * delegating to the superclass binding. attach must run before injectMembers, because the binding
 * fields are null until then.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.minonia.storage.DataStorage;
import com.minonia.syncdrive.android.nab.NabManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger inject adapter for {@link MainActivity}.
 */
public final  class MainActivity$$InjectAdapter extends Binding<MainActivity> {

    private Binding<DataStorage> dataStorageBinding;

    private Binding<NabManager> nabManagerBinding;
    private Binding<AbstractLauncherActivity> launcherActivityBinding;

    public MainActivity$$InjectAdapter() {
        // Passes a null provide key and only a members key, and is not a singleton, so this
        // binding injects fields of an existing instance rather than creating one.
        super(null,
                "members/com.bridato.syncdrive.android.ui.gui.activities.MainActivity",
                false, MainActivity.class);
    }


    @Override
    public final void attach(Linker linker) {

        dataStorageBinding = (Binding<DataStorage>) linker.requestBinding("com.minonia.storage.DataStorage", MainActivity.class,
                getClass().getClassLoader());

        nabManagerBinding = (Binding<NabManager>) linker.requestBinding("com.minonia.syncdrive.android.nab.NabManager", MainActivity.class,
                getClass().getClassLoader());

        // Requests the superclass members binding, which injectMembers uses to fill
        // AbstractLauncherActivity's own injected fields.
        launcherActivityBinding = (Binding<AbstractLauncherActivity>) linker.requestBinding(
                "members/com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity",
                MainActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> attachedMethod) {

        // All three bindings go into attachedMethod, and getBindings is left empty.
        attachedMethod.add(dataStorageBinding);

        attachedMethod.add(nabManagerBinding);

        attachedMethod.add(launcherActivityBinding);
    }

    @Override
    public final void injectMembers(MainActivity mainActivity) {

        mainActivity.mDataStorage = dataStorageBinding.get();

        mainActivity.mNabManager = nabManagerBinding.get();

        // The superclass members are injected last, after this class's two fields are set.
        launcherActivityBinding.injectMembers(mainActivity);
    }
}
