/*
 * Dagger binding that builds AlbumsListAdapterFactoryImpl by constructor injection from five other
 * bindings. attach must run first, looking up each dependency by its type-name key. get then asks
 * each binding for its value and passes the values to the constructor. getDependencies reports all
 * five as needed for construction.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.ui.util.ResourcesHelper;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AlbumsListAdapterFactoryImpl$$InjectAdapter extends Binding<AlbumsListAdapterFactoryImpl> {
    private Binding<Context> contextBinding;
    private Binding<DynamicListsPagingMechanismFactory> factoryBinding;
    private Binding<Log> logBinding;
    private Binding<ApiConfigManager> apiConfigBinding;
    private Binding<ResourcesHelper> resourcesHelperBinding;

    @Override
    public final AlbumsListAdapterFactoryImpl get() {
        // Arguments follow the constructor's parameter order: context, log, api config, resources
        // helper, paging factory. This differs from the field order.
        return new AlbumsListAdapterFactoryImpl(contextBinding.get(), logBinding.get(),
                apiConfigBinding.get(), resourcesHelperBinding.get(), factoryBinding.get());
    }

    public AlbumsListAdapterFactoryImpl$$InjectAdapter() {
        // Gives the provide key and the members key for the class; the true flag asks for a
        // singleton binding.
        super("com.bridato.syncdrive.android.ui.adapters.AlbumsListAdapterFactoryImpl", "members/com.bridato.syncdrive.android.ui.adapters.AlbumsListAdapterFactoryImpl", true, AlbumsListAdapterFactoryImpl.class);
    }

    @Override
    public final void attach(Linker linker) {
        // Keys are fully qualified class names, and the requesting class is passed with its class
        // loader so the linker knows who asked.
        this.contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AlbumsListAdapterFactoryImpl.class, getClass().getClassLoader());
        this.logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", AlbumsListAdapterFactoryImpl.class, getClass().getClassLoader());
        this.apiConfigBinding = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", AlbumsListAdapterFactoryImpl.class, getClass().getClassLoader());
        this.resourcesHelperBinding = (Binding<ResourcesHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.ResourcesHelper", AlbumsListAdapterFactoryImpl.class, getClass().getClassLoader());
        this.factoryBinding = (Binding<DynamicListsPagingMechanismFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanismFactory", AlbumsListAdapterFactoryImpl.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(this.contextBinding);
        getBindings.add(this.logBinding);
        getBindings.add(this.apiConfigBinding);
        getBindings.add(this.resourcesHelperBinding);
        getBindings.add(this.factoryBinding);
    }
}
