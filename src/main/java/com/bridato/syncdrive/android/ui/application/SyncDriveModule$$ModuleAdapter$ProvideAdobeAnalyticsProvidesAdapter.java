/*
 * Provides AdobeAnalytics as a singleton from SyncDriveModule.provideAdobeAnalytics, built from
 * the graph's Log and Context. attach looks up both bindings and getDependencies lists them for
 * linking. get reads each one when the value is built.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.Context;

import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideAdobeAnalyticsProvidesAdapter extends ProvidesBinding {
    private Binding<Context> contextBinding;
    private Binding<Log> logBinding;
    private final SyncDriveModule module;

    @Override
    public final Object get() {
        // The arguments follow the module method's signature, Log then Context, not the order the
        // fields are declared in.
        return this.module.provideAdobeAnalytics(this.logBinding.get(), this.contextBinding.get());
    }

    public SyncDriveModule$$ModuleAdapter$ProvideAdobeAnalyticsProvidesAdapter(SyncDriveModule module) {
        super("com.bridato.syncdrive.android.model" + ".analytics.adobe.AdobeAnalytics", true,
                "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideAdobeAnalytics");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public final void attach(Linker linker) {
        this.logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", SyncDriveModule.class,
                getClass().getClassLoader());
        // The Context key carries no qualifier, so whatever Context the graph binds is passed; its
        // concrete kind depends on the module that supplies it.
        this.contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", SyncDriveModule.class,
                getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set set, Set set2) {
        set.add(this.logBinding);
        set.add(this.contextBinding);
    }
}
