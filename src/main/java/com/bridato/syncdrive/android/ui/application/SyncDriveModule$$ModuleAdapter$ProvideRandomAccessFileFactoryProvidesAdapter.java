/*
 * Supplies RandomAccessFileFactory by passing the StreamRandomAccessCollection resolved from the
 * graph to the module's provideRandomAccessFileFactory. Resolution happens in attach, the
 * dependency is reported in getDependencies for Dagger's graph checks, get builds the factory from
 * it, and the true constructor flag has the graph reuse the first factory.
 */
package com.bridato.syncdrive.android.ui.application;

import com.minonia.storage.factory.RandomAccessFileFactory;
import com.minonia.storage.io.StreamRandomAccessCollection;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class SyncDriveModule$$ModuleAdapter$ProvideRandomAccessFileFactoryProvidesAdapter extends ProvidesBinding<RandomAccessFileFactory> {

    private final SyncDriveModule module;
    /**
     * Filled by attach; until then get would fail with a NullPointerException, so Dagger must link
     * this binding before it is used.
     */
    private Binding<StreamRandomAccessCollection> streamRandomAccessCollectionBinding;

    public SyncDriveModule$$ModuleAdapter$ProvideRandomAccessFileFactoryProvidesAdapter(SyncDriveModule module) {
        super("com.minonia.storage.factory.RandomAccessFileFactory", true, "com.bridato.syncdrive.android.ui.application.SyncDriveModule", "provideRandomAccessFileFactory");
        this.module = module;
        setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
        streamRandomAccessCollectionBinding = (Binding<StreamRandomAccessCollection>) linker.requestBinding("com.minonia.storage.io.StreamRandomAccessCollection",
                SyncDriveModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> bindings, 
            Set<Binding<?>> overriddenBindings) {
        bindings.add(streamRandomAccessCollectionBinding);
    }

    @Override
    public RandomAccessFileFactory get() {
        return module.provideRandomAccessFileFactory(streamRandomAccessCollectionBinding.get());
    }
}
