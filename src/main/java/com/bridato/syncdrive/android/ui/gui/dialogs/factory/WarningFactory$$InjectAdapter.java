/*
 * Supplies WarningFactory instances to the Dagger object graph. attach looks up one binding for
 * each of the five constructor arguments, and getDependencies reports them so the linker can
 * resolve them. get then builds a WarningFactory from the current values of those bindings. attach
 * must run before get, because the binding fields stay null until it does.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link Binding} for {@link WarningFactory}.
 * <p>
 * Note: This class was generated using the dagger-compiler and should not be edited directly.
 */
public final class WarningFactory$$InjectAdapter extends Binding<WarningFactory>
{
    /**
     * Each field is filled in by attach; before that it is null, and get would throw a
     * NullPointerException.
     */
    private Binding<Log> logBinding;
    private Binding<ApiConfigManager> apiConfigManagerBinding;
    private Binding<BaseActivityUtils> baseActivityUtilsBinding;
    private Binding<CloudSDK> cloudSDKBinding;
    private Binding<Boolean> suppressConnectionAlertsBinding;

    public WarningFactory$$InjectAdapter()
    {
        // Registers the provide key and the members key for WarningFactory; the true flag marks
        // the binding as a singleton, matching the class's @Singleton annotation.
        super("com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory", "members/com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory", true, WarningFactory.class);
    }
    
    /** {@inheritDoc} */
    @Override
    public void attach(Linker linker)
    {
        logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", WarningFactory.class, getClass().getClassLoader());
        apiConfigManagerBinding = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", WarningFactory.class, getClass().getClassLoader());
        baseActivityUtilsBinding = (Binding<BaseActivityUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils", WarningFactory.class, getClass().getClassLoader());
        cloudSDKBinding = (Binding<CloudSDK>) linker.requestBinding("com.minonia.cloudsdk.api.CloudSDK", WarningFactory.class, getClass().getClassLoader());
        // The key includes the Named qualifier, so it matches only a Boolean bound as
        // suppress_connection_alerts, never a plain Boolean.
        suppressConnectionAlertsBinding = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=suppress_connection_alerts)/java.lang.Boolean", WarningFactory.class, getClass().getClassLoader());
    }
    
    /** {@inheritDoc} */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // All five bindings go into getBindings and none into injectMembersBindings, because this
        // adapter hands every dependency to the constructor.
        getBindings.add(logBinding);
        getBindings.add(apiConfigManagerBinding);
        getBindings.add(baseActivityUtilsBinding);
        getBindings.add(cloudSDKBinding);
        getBindings.add(suppressConnectionAlertsBinding);
    }
    
    /** {@inheritDoc} */
    @Override
    public WarningFactory get()
    {
        // The argument order must match the WarningFactory constructor: log, config manager,
        // activity utils, SDK, then the flag, which is unboxed from Boolean.
        return new WarningFactory(logBinding.get(), apiConfigManagerBinding.get(), baseActivityUtilsBinding.get(), cloudSDKBinding.get(), suppressConnectionAlertsBinding.get());
    }
}
