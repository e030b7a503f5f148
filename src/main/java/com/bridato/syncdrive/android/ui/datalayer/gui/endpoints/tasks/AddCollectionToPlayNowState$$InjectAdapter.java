/*
 * Registers how Dagger builds AddCollectionToPlayNowState. attach looks up the Log binding through
 * the linker, and get builds a new state from that binding's current value. attach must run before
 * get, because log is null until then.
 */
package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks;

import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AddCollectionToPlayNowState$$InjectAdapter extends Binding<AddCollectionToPlayNowState> {
    private Binding<Log> log;

    @Override
    public final void attach(Linker linker) {
        this.log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", AddCollectionToPlayNowState.class, getClass().getClassLoader());
    }

    @Override
    public final AddCollectionToPlayNowState get() {
        return new AddCollectionToPlayNowState(this.log.get());
    }

    public AddCollectionToPlayNowState$$InjectAdapter() {
        // The first key is the provide key and the second is the members key. The flag true marks
        // the binding as a singleton.
        super("com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowState", "members/com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowState", true, AddCollectionToPlayNowState.class);
    }

    @Override
    public final void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set2) {
        // Log is a constructor dependency, so only the first set gets it. The second set is for
        // injected members and stays empty.
        set.add(this.log);
    }
}
