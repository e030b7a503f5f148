/*
 * Sets the StorageMeterTaskFactory field of UpgradeActivity from its Dagger Binding, then hands
 * the object to the members binding of BaseActivity so inherited fields are filled as well. attach
 * has to run before get or injectMembers, since both bindings stay null until the linker returns
 * them. getDependencies puts both under members bindings.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.StorageMeterTaskFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injecting adapter for UpgradeActivity
 */
public final class UpgradeActivity$$InjectAdapter extends Binding<UpgradeActivity> {

    private Binding<StorageMeterTaskFactory> storageMeterTaskFactoryBinding;
    private Binding<BaseActivity> baseActivityBinding;

    @Override
    public final UpgradeActivity get() {
        UpgradeActivity result = new UpgradeActivity();
        injectFields(result);
        return result;
    }

    @Override
    public final void injectMembers(UpgradeActivity object) {
        injectFields(object);
    }

    public UpgradeActivity$$InjectAdapter() {
        // false marks the binding as not a singleton; each get() constructs a fresh activity and
        // injects it.
        super("com.bridato.syncdrive.android.ui.gui.activities.UpgradeActivity", "members/com.bridato.syncdrive" +
                ".android.ui.gui.activities.UpgradeActivity", false, UpgradeActivity.class);
    }

    @Override
    public final void attach(Linker linker) {

        storageMeterTaskFactoryBinding = (Binding<StorageMeterTaskFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints" +
                ".tasks.StorageMeterTaskFactory", UpgradeActivity.class,
                getClass().getClassLoader());
        // A members/ key: it injects the BaseActivity fields of an existing object instead of
        // creating one.
        baseActivityBinding = (Binding<BaseActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.BaseActivity",
                UpgradeActivity.class, getClass().getClassLoader(),
                false, true);
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {

        injectMembersBindings.add(storageMeterTaskFactoryBinding);
        injectMembersBindings.add(baseActivityBinding);
    }

    private void injectFields(UpgradeActivity object) {
        object.mStorageMeterTaskFactory = storageMeterTaskFactoryBinding.get();


        // Superclass fields are injected after this class's own field.
        baseActivityBinding.injectMembers(object);
    }
}
