/*
 * Supplies the dependency graph with one FileDetailsListAdapterFactoryImpl built from a context, a
 * log, an API configuration manager and a resources helper. The linker calls attach to look up the
 * four bindings, getDependencies to report them, and then get to read them and call the
 * constructor.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.ui.util.ResourcesHelper;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding for {@link FileDetailsListAdapterFactoryImpl}.
 */
public final class FileDetailsListAdapterFactoryImpl$$InjectAdapter extends Binding<FileDetailsListAdapterFactoryImpl> {

    /**
     * These fields stay null until attach fills them.
     */
    private Binding<Context> contextBinding;
    private Binding<Log> logBinding;
    private Binding<ApiConfigManager> apiConfigManagerBinding;
    private Binding<ResourcesHelper> resourcesHelperBinding;
    /**
     * The true flag makes the graph share one instance of the factory.
     */
    public FileDetailsListAdapterFactoryImpl$$InjectAdapter() {
        super("com.bridato.syncdrive.android.ui.adapters.FileDetailsListAdapterFactoryImpl", "members/com.bridato.syncdrive.android.ui.adapters.FileDetailsListAdapterFactoryImpl", true, FileDetailsListAdapterFactoryImpl.class);
    }
    /**
     * Requests each binding by the fully qualified name of its type, naming the factory as the
     * requester.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", FileDetailsListAdapterFactoryImpl.class, getClass().getClassLoader());
        logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", FileDetailsListAdapterFactoryImpl.class, getClass().getClassLoader());
        apiConfigManagerBinding = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", FileDetailsListAdapterFactoryImpl.class, getClass().getClassLoader());
        resourcesHelperBinding = (Binding<ResourcesHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.ResourcesHelper", FileDetailsListAdapterFactoryImpl.class, getClass().getClassLoader());
    }
    /**
     * All four bindings are read by get, so all four are listed; no fields are injected.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(contextBinding);
        getBindings.add(logBinding);
        getBindings.add(apiConfigManagerBinding);
        getBindings.add(resourcesHelperBinding);
    }
    @Override
    public FileDetailsListAdapterFactoryImpl get() {
        // Positional arguments in constructor order: context, log, API configuration manager,
        // resources helper.
        FileDetailsListAdapterFactoryImpl result = new FileDetailsListAdapterFactoryImpl(contextBinding.get(), logBinding.get(), apiConfigManagerBinding.get(), resourcesHelperBinding.get());
        return result;
    }
}
