/*
 * Dagger 1 binding that builds AccessCodeActivity instances and fills their injected fields. The
 * linker first calls attach, which looks up one binding per dependency. getDependencies then
 * reports all of them as members-injection dependencies, because the activity takes them through
 * fields rather than through its constructor. get and injectMembers finally read each binding's
 * value into the matching field. After its own five fields it hands the object to the
 * NabBaseActivity members binding, so the superclass's injected fields are filled last; attach
 * must run first, since every binding field is null until then.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.nab.NabBaseActivity;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory;
import com.minonia.syncdrive.android.nab.NabManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AccessCodeActivity$$InjectAdapter extends Binding<AccessCodeActivity> {
    private Binding<ToastFactory> toastFactory;

    private Binding<DialogFactory> mDialogFactory;
    private Binding<ErrorDisplayFactory> mErrorDisplayFactory;
    private Binding<NabManager> mNabManager;
    private Binding<ActivityLauncher> mActivityLauncher;
    private Binding<NabBaseActivity> supertype;

    public AccessCodeActivity$$InjectAdapter() {
        // The provide key is the bare class name and the members key carries the members/ prefix;
        // false marks the binding as not a singleton, so each get call builds a new activity.
        super("com.bridato.syncdrive.android.ui.gui.activities.AccessCodeActivity",
                "members/com.bridato.syncdrive.android.ui.gui.activities.AccessCodeActivity", false,
                AccessCodeActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        toastFactory = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory",
                AccessCodeActivity.class, getClass().getClassLoader());
        mActivityLauncher = (Binding<ActivityLauncher>) linker.requestBinding("com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher",
                AccessCodeActivity.class, getClass().getClassLoader());
        mDialogFactory = (Binding<DialogFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory",
                AccessCodeActivity.class, getClass().getClassLoader());
        mErrorDisplayFactory = (Binding<ErrorDisplayFactory>) linker.requestBinding(
                "com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory", AccessCodeActivity.class,
                getClass().getClassLoader());
        mNabManager = (Binding<NabManager>) linker.requestBinding("com.minonia.syncdrive.android.nab.NabManager",
                AccessCodeActivity.class, getClass().getClassLoader());
        // The members/ key asks for the superclass's field-injection binding rather than a way to
        // construct it; the two extra flags let the linker accept a superclass with no injections
        // of its own and treat it as a library binding.
        supertype = (Binding<NabBaseActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.nab.NabBaseActivity",
                AccessCodeActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mActivityLauncher);
        injectMembersBindings.add(mDialogFactory);
        injectMembersBindings.add(toastFactory);
        injectMembersBindings.add(mErrorDisplayFactory);
        injectMembersBindings.add(mNabManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public AccessCodeActivity get() {
        AccessCodeActivity result = new AccessCodeActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AccessCodeActivity object) {
        object.mActivityLauncher = mActivityLauncher.get();
        object.mDialogFactory = mDialogFactory.get();
        object.mToastFactory = toastFactory.get();
        object.mErrorDisplayerFactory = mErrorDisplayFactory.get();
        object.mNabManager = mNabManager.get();
        supertype.injectMembers(object);
    }
}
