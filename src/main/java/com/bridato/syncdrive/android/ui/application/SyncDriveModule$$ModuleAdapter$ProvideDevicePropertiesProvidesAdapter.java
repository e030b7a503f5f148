/*
 * Builds the DeviceProperties key through provideDeviceProperties from six graph values: Context,
 * Log, Environment, a StatFs factory, the Android Configuration and a Boolean named tablet_ui.
 * attach resolves each value into its own field, and getDependencies declares all six so the graph
 * links them first. get unwraps them in the module method's parameter order. The constructor marks
 * the binding as a singleton, so the device properties are computed once per graph.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.Context;
import android.content.res.Configuration;

import com.minonia.storage.factory.StatFsFactory;
import com.minonia.storage.util.Environment;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideDevicePropertiesProvidesAdapter extends ProvidesBinding {
    private final SyncDriveModule module;
    private Binding<Configuration> configurationBinding;
    private Binding<Context> contextBinding;
    private Binding<Environment> environmentBinding;
    private Binding<Log> logBinding;
    private Binding<StatFsFactory> statFsFactoryBinding;
    private Binding<Boolean> tabletUiBinding;

    public SyncDriveModule$$ModuleAdapter$ProvideDevicePropertiesProvidesAdapter(SyncDriveModule module) {
        super("com.minonia.storage.configuration.DeviceProperties", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideDeviceProperties");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        this.contextBinding = (Binding) linker.requestBinding("android.content.Context", SyncDriveModule.class, getClass().getClassLoader());
        this.logBinding = (Binding) linker.requestBinding("com.minonia.util.Log", SyncDriveModule.class, getClass().getClassLoader());
        this.environmentBinding = (Binding) linker.requestBinding("com.minonia.storage.util.Environment", SyncDriveModule.class, getClass().getClassLoader());
        this.statFsFactoryBinding = (Binding) linker.requestBinding("com.minonia.storage.factory.StatFsFactory", SyncDriveModule.class, getClass().getClassLoader());
        this.configurationBinding = (Binding) linker.requestBinding("android.content.res.Configuration", SyncDriveModule.class, getClass().getClassLoader());
        // This key carries a Named qualifier with value tablet_ui, so it matches only a Boolean
        // provided under that exact name, never an unqualified Boolean binding.
        this.tabletUiBinding = (Binding) linker.requestBinding("@javax.inject.Named(value=tablet_ui)/java.lang.Boolean", SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set set) {
        // These six entries mirror the six requests in attach; leaving one out would keep the
        // graph from linking that binding before get reads it.
        getBindings.add(this.contextBinding);
        getBindings.add(this.logBinding);
        getBindings.add(this.environmentBinding);
        getBindings.add(this.statFsFactoryBinding);
        getBindings.add(this.configurationBinding);
        getBindings.add(this.tabletUiBinding);
    }

    @Override
    public final Object get() {
        // booleanValue unboxes the named Boolean because the module method takes a primitive. If
        // that binding produced null, this call would throw NullPointerException. The other five
        // arguments are passed as returned, in the same order as the module's parameters.
        return this.module.provideDeviceProperties(this.contextBinding.get(), this.logBinding.get(), this.environmentBinding.get(), this.statFsFactoryBinding.get(), this.configurationBinding.get(), this.tabletUiBinding.get().booleanValue());
    }
}
