/*
 * Supplies the Integer that AndroidSystemModule provides under the targetSdkVersion qualifier,
 * read through the Context binding that attach requests. The module's int result is boxed on
 * return from get.
 */
package com.minonia.android.dagger.tools;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class AndroidSystemModule$$ModuleAdapter$ProvideTargetSdkVersionProvidesAdapter extends ProvidesBinding<Integer> {
    private final AndroidSystemModule module;
    private Binding<Context> context;

    public AndroidSystemModule$$ModuleAdapter$ProvideTargetSdkVersionProvidesAdapter(AndroidSystemModule module) {
        // The key writes the Named qualifier in the value= form. QualifiedKeysLoader also
        // registers it as @javax.inject.Named("targetSdkVersion")/java.lang.Integer, so a request
        // in either form reaches this binding.
        super("@javax.inject.Named(value=targetSdkVersion)/java.lang.Integer", false, "com.minonia.android.dagger.tools.AndroidSystemModule", "provideTargetSdkVersion");
        this.module = module;
        setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        context = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidSystemModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(context);
    }

    @Override
    public Integer get() {
        return module.provideTargetSdkVersion(context.get());
    }
}
