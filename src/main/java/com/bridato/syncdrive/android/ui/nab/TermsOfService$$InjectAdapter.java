/*
 * Builds TermsOfService instances for Dagger and fills their injected fields. attach() resolves
 * bindings for the async task handler, the config task factory and NabBaseActivity's field
 * injection. getDependencies() reports all three as members-injection dependencies. get()
 * constructs the activity with its no-argument constructor and calls injectMembers(), so attach()
 * must have run first or the binding fields are still null.
 */
package com.bridato.syncdrive.android.ui.nab;

import com.bridato.syncdrive.android.model.nab.util.AsyncTaskHandler;
import com.bridato.syncdrive.android.ui.nab.util.DownloadGlobalConfigTaskFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TermsOfService$$InjectAdapter extends Binding<TermsOfService> {
    private Binding<com.bridato.syncdrive.android.ui.nab.util.DownloadGlobalConfigTaskFactory> mDownloadGlobalConfigTaskFactory;
    private Binding<AsyncTaskHandler> mAsyncTaskHandler;
    private Binding<NabBaseActivity> supertype;

    public TermsOfService$$InjectAdapter() {
        // The "members/" key covers field injection only, and false marks the binding as not a
        // singleton.
        super("com.bridato.syncdrive.android.ui.nab.TermsOfService", "members/com.bridato.syncdrive.android.ui.nab.TermsOfService", false, TermsOfService.class);
    }

    @Override
    public void attach(Linker linker) {
        mAsyncTaskHandler = (Binding<AsyncTaskHandler>) linker.requestBinding("com.bridato.syncdrive.android.model.nab.util.AsyncTaskHandler", TermsOfService.class, getClass().getClassLoader());
        mDownloadGlobalConfigTaskFactory = (Binding<DownloadGlobalConfigTaskFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.nab.util.DownloadGlobalConfigTaskFactory", TermsOfService.class, getClass().getClassLoader());
        // Requests NabBaseActivity's members binding instead of a provider, so the superclass's
        // injected fields are filled on this same object.
        supertype = (Binding<NabBaseActivity>) linker.requestBinding("members/com.bridato.syncdrive.android.ui.nab.NabBaseActivity", TermsOfService.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // None of these goes into getBindings, since construction needs no provided values.
        injectMembersBindings.add(mAsyncTaskHandler);
        injectMembersBindings.add(mDownloadGlobalConfigTaskFactory);
        injectMembersBindings.add(supertype);
    }

    @Override
    public TermsOfService get() {
        TermsOfService result = new TermsOfService();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(TermsOfService object) {
        // Both subclass fields are set before the supertype fills its own, and onCreate uses both
        // to start the config download.
        object.mAsyncTaskHandler = mAsyncTaskHandler.get();
        object.mDownloadGlobalConfigTaskFactory = mDownloadGlobalConfigTaskFactory.get();
        supertype.injectMembers(object);
    }
}
