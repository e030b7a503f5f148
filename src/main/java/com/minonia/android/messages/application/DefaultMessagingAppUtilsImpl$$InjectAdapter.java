/*
 * Dagger binding that creates DefaultMessagingAppUtilsImpl from a Context, a Log and a
 * PackageManager taken from the graph. attach must run first to resolve the three bindings. get
 * then reads them and calls the constructor, and getDependencies lists them for linking.
 */
package com.minonia.android.messages.application;

import android.content.Context;
import android.content.pm.PackageManager;

import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DefaultMessagingAppUtilsImpl$$InjectAdapter extends Binding<DefaultMessagingAppUtilsImpl> {
    private Binding<Context> contextBinding;
    private Binding<Log> logBinding;
    private Binding<PackageManager> packageManagerBinding;

    public DefaultMessagingAppUtilsImpl$$InjectAdapter() {
        // The true flag makes this a singleton binding, in line with the class's @Singleton, so
        // one instance is shared.
        super("com.minonia.android.messages.application.DefaultMessagingAppUtilsImpl", "members/com.minonia.android.messages.application.DefaultMessagingAppUtilsImpl", true, DefaultMessagingAppUtilsImpl.class);
    }

    @Override
    public final void attach(Linker linker)
    {
        contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", DefaultMessagingAppUtilsImpl.class, getClass().getClassLoader());
        logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", DefaultMessagingAppUtilsImpl.class, getClass().getClassLoader());
        packageManagerBinding = (Binding<PackageManager>) linker.requestBinding("android.content.pm.PackageManager", DefaultMessagingAppUtilsImpl.class, getClass().getClassLoader());
    }

    @Override
    public final DefaultMessagingAppUtilsImpl get()
    {
        // Arguments follow the constructor order: context, log, package manager.
        return new DefaultMessagingAppUtilsImpl(contextBinding.get(), logBinding.get(), packageManagerBinding.get());
    }

    @Override
    public final void getDependencies(Set<Binding<?>> getBindings,
                                      Set<Binding<?>> injectMembersBindings)
    {
        // Only getBindings is filled, since the class takes everything through its constructor.
        getBindings.add(contextBinding);
        getBindings.add(logBinding);
        getBindings.add(packageManagerBinding);
    }

}
