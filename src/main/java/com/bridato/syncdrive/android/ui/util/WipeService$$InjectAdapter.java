package com.bridato.syncdrive.android.ui.util;

import com.bridato.syncdrive.android.ui.application.SyncDrive;
import com.minonia.android.dagger.tools.InjectedService;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Adapter implementation to support dependency injection.
 *
 * @see WipeService
 */
public final class WipeService$$InjectAdapter extends Binding<WipeService>
{
    /**
     * Set in attach and used by injectMembers.
     */
    private Binding<Log> logBinding;
    private Binding<SyncDrive> syncDriveBinding;
    private Binding<InjectedService> injectedServiceBinding;
    /**
     * Creates the binding for {@link WipeService}
     */
    public WipeService$$InjectAdapter() {
        // NOT_SINGLETON: each get creates a new service object.
        super("com.bridato.syncdrive.android.ui.util.WipeService",
                "members/com.bridato.syncdrive.android.ui.util.WipeService",
                NOT_SINGLETON,WipeService.class);
    }

    /**
     * Attach the implementation to the linker to inject its dependencies
     * {@inheritDoc}
     */
    @Override
    public final void attach(final Linker linker)
    {
        logBinding = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", WipeService.class,getClass().getClassLoader());
        syncDriveBinding = (Binding<SyncDrive>) linker.requestBinding("com.bridato.syncdrive.android.ui.application.SyncDrive",
                WipeService.class,getClass().getClassLoader());
        // The "members/" key requests the member-injection binding of InjectedService, so the
        // superclass's own @Inject fields are filled as well.
        injectedServiceBinding =
                (Binding<InjectedService>) linker.requestBinding("members/com.minonia.android.dagger.tools.InjectedService",
                        WipeService.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Adds all the dependencies to the injectMembersBindings
     * {@inheritDoc}
     */
    @Override
    public final void getDependencies(final Set<Binding<?>> getBindings,
                                      final Set<Binding<?>> injectMembersBindings) {
        // WipeService receives everything through fields, so all three dependencies go into
        // injectMembersBindings and none into getBindings.
        injectMembersBindings.add(logBinding);
        injectMembersBindings.add(syncDriveBinding);
        injectMembersBindings.add(injectedServiceBinding);
    }

    /**
     * returns injected instance of {@link WipeService}
     * {@inheritDoc}
     */
    @Override
    public final WipeService get()
    {
        // The no-argument constructor leaves the fields null until injectMembers fills them.
        final WipeService result = new WipeService();
        injectMembers(result);
        return result;
    }
    /**
     * Injects all the dependencies to the {@link WipeService}
     * {@inheritDoc}
     */
    @Override
    public final void injectMembers(final WipeService wipeService)
    {
        wipeService.mLog=logBinding.get();
        wipeService.mSyncDrive=syncDriveBinding.get();
        // This class's fields are set first, then the superclass's injected members.
        injectedServiceBinding.injectMembers(wipeService);
    }
}
