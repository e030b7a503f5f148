/*
 * Dagger binding that builds an IconControlAdapterFactoryImpl from five bindings: Context, Log,
 * ApiConfigManager, ResourcesHelper and BaseActivityUtils. attach asks the linker for each
 * dependency by its key. getDependencies hands the five bindings back so the linker can link them.
 * get reads them and calls the factory's constructor. get relies on attach having run, since every
 * binding field starts out null.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.util.ResourcesHelper;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class IconControlAdapterFactoryImpl$$InjectAdapter
        extends Binding<IconControlAdapterFactoryImpl>
{
    private Binding<Context> contextBinding;
    private Binding<Log> logBinding;
    private Binding<ApiConfigManager> apiConfigManagerBinding;
    private Binding<ResourcesHelper> resourcesHelperBinding;
    private Binding<BaseActivityUtils> baseActivityUtilsBinding;

    public IconControlAdapterFactoryImpl$$InjectAdapter()
    {
        // The second key, with its "members/" prefix, names member injection for the type, and
        // true requests a singleton binding.
        super("com.bridato.syncdrive.android.ui.adapters.IconControlAdapterFactoryImpl", "members/com.bridato.syncdrive.android.ui.adapters.IconControlAdapterFactoryImpl", true, IconControlAdapterFactoryImpl.class);
    }

    public final void attach(Linker linker)
    {
        // Every lookup passes the factory class and this class's loader along with the key.
        this.contextBinding = ((Binding)linker.requestBinding("android.content.Context", IconControlAdapterFactoryImpl.class, getClass().getClassLoader()));
        this.logBinding = ((Binding)linker.requestBinding("com.minonia.util.Log", IconControlAdapterFactoryImpl.class, getClass().getClassLoader()));
        this.apiConfigManagerBinding = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", IconControlAdapterFactoryImpl.class, getClass().getClassLoader()));
        this.resourcesHelperBinding = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.ui.util.ResourcesHelper", IconControlAdapterFactoryImpl.class, getClass().getClassLoader()));
        this.baseActivityUtilsBinding = ((Binding)linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils", IconControlAdapterFactoryImpl.class, getClass().getClassLoader()));
    }

    public final void getDependencies(Set<Binding<?>> injectables, Set<Binding<?>> functions)
    {
        // Only the first set is filled; the second set is left untouched.
        injectables.add(this.contextBinding);
        injectables.add(this.logBinding);
        injectables.add(this.apiConfigManagerBinding);
        injectables.add(this.resourcesHelperBinding);
        injectables.add(this.baseActivityUtilsBinding);
    }

    public final IconControlAdapterFactoryImpl get()
    {
        // Arguments follow the constructor's order: Context, Log, ApiConfigManager,
        // ResourcesHelper, BaseActivityUtils. Each call builds a new factory.
        return new IconControlAdapterFactoryImpl((Context)this.contextBinding.get(), (Log)this.logBinding.get(), (ApiConfigManager)this.apiConfigManagerBinding.get(), (ResourcesHelper)this.resourcesHelperBinding.get(), (BaseActivityUtils)this.baseActivityUtilsBinding.get());
    }
}
