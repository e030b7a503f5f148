/*
 * Dagger 1 binding that builds AddToGroupActivity and fills its four injected fields. attach looks
 * up each dependency from the linker, and getDependencies lists them all as members-injection
 * dependencies since they are fields. get creates the activity with its no-arg constructor and
 * then injects it. After its own fields, the AbstractLauncherActivity members binding fills the
 * superclass's injected fields; attach has to run first, or every binding is still null.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory;
import com.minonia.syncdrive.android.nab.NabManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AddToGroupActivity$$InjectAdapter extends Binding<AddToGroupActivity> {
    private Binding<ActivityLauncher> activityLauncher;

    private Binding<ErrorDisplayFactory> errorDisplayFactory;
    private Binding<DialogFactory> dialogFactory;

    private Binding<NabManager> nabManager;

    private Binding<AbstractLauncherActivity> supertype;

    public AddToGroupActivity$$InjectAdapter() {
        // false means not a singleton: each get returns a new activity.
        super("com.bridato.syncdrive.android.ui.gui.activities.AddToGroupActivity", "members/com.bridato.syncdrive.android.ui.gui.activities.AddToGroupActivity", false, AddToGroupActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        activityLauncher = (Binding<ActivityLauncher>) linker.requestBinding("com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher", AddToGroupActivity.class, getClass().getClassLoader());

        errorDisplayFactory = (Binding<ErrorDisplayFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory", AddToGroupActivity.class, getClass().getClassLoader());
        dialogFactory = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory", AddToGroupActivity.class, getClass().getClassLoader());

        nabManager = (Binding<NabManager>) linker.requestBinding("com.minonia.syncdrive.android.nab.NabManager", AddToGroupActivity.class, getClass().getClassLoader());

        // The members/ prefix requests only field injection for the superclass; the trailing flags
        // allow it to have no injections and mark it as a library binding.
        supertype = (Binding<AbstractLauncherActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity", AddToGroupActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(activityLauncher);
        injectMembersBindings.add(errorDisplayFactory);
        injectMembersBindings.add(dialogFactory);
        injectMembersBindings.add(nabManager);

        injectMembersBindings.add(supertype);
    }

    @Override
    public AddToGroupActivity get() {
        AddToGroupActivity result = new AddToGroupActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AddToGroupActivity object) {
        // Each target is a package-visible or protected field of AddToGroupActivity, which is what
        // lets this adapter in the same package assign it directly.
        object.mActivityLauncher = activityLauncher.get();
        object.mErrorDisplayerFactory = errorDisplayFactory.get();
        object.mDialogFactory = dialogFactory.get();
        object.mNabManager = nabManager.get();

        supertype.injectMembers(object);
    }

}
