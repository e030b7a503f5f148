/*
 * Dagger binding that builds a GSMemberDetailsListAdapterFactoryImpl from four other bindings: a
 * Context, a Log, an ApiConfigManager and a ResourcesHelper. The linker first calls attach, which
 * looks up each dependency by its key. getDependencies then hands the same four bindings back so
 * the linker can link them. get reads each binding and passes the values to the factory's
 * constructor. attach must have run before get, since the binding fields are null until then.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.ui.util.ResourcesHelper;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GSMemberDetailsListAdapterFactoryImpl$$InjectAdapter
        extends Binding<GSMemberDetailsListAdapterFactoryImpl>
{
    private Binding<Context> contextBinding;
    private Binding<Log> logBinding;
    private Binding<ApiConfigManager> apiConfigManagerBinding;
    private Binding<ResourcesHelper> resourcesHelperBinding;

    public GSMemberDetailsListAdapterFactoryImpl$$InjectAdapter()
    {
        // The first key provides the type itself, the "members/" key names member injection for
        // it, and true asks for a singleton binding.
        super("com.bridato.syncdrive.android.ui.adapters.GSMemberDetailsListAdapterFactoryImpl", "members/com.bridato.syncdrive.android.ui.adapters.GSMemberDetailsListAdapterFactoryImpl", true, GSMemberDetailsListAdapterFactoryImpl.class);
    }

    public final void attach(Linker linker)
    {
        this.contextBinding = ((Binding)linker.requestBinding("android.content.Context", GSMemberDetailsListAdapterFactoryImpl.class, getClass().getClassLoader()));
        this.logBinding = ((Binding)linker.requestBinding("com.minonia.util.Log", GSMemberDetailsListAdapterFactoryImpl.class, getClass().getClassLoader()));
        this.apiConfigManagerBinding = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", GSMemberDetailsListAdapterFactoryImpl.class, getClass().getClassLoader()));
        this.resourcesHelperBinding = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.ui.util.ResourcesHelper", GSMemberDetailsListAdapterFactoryImpl.class, getClass().getClassLoader()));
    }

    /**
     * Only the first set is filled; the second set is left untouched.
     */
    public final void getDependencies(Set<Binding<?>> injectables, Set<Binding<?>> functions)
    {
        injectables.add(this.contextBinding);
        injectables.add(this.logBinding);
        injectables.add(this.apiConfigManagerBinding);
        injectables.add(this.resourcesHelperBinding);
    }

    public final GSMemberDetailsListAdapterFactoryImpl get()
    {
        // The argument order must match the factory constructor: Context, Log, ApiConfigManager,
        // ResourcesHelper. Each call builds a new factory.
        return new GSMemberDetailsListAdapterFactoryImpl((Context)this.contextBinding.get(), (Log)this.logBinding.get(), (ApiConfigManager)this.apiConfigManagerBinding.get(), (ResourcesHelper)this.resourcesHelperBinding.get());
    }
}
