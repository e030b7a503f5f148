/*
 * Dagger 1 binding that creates ActivityRuntimeState through its two-argument constructor. Unlike
 * the activity adapters, both dependencies go into getBindings because they are constructor
 * arguments, not injected fields, and there is no members-injection step.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ActivityRuntimeState$$InjectAdapter extends Binding<ActivityRuntimeState> {
    private Binding<Log> log;
    private Binding<Boolean> suppressConnectionAlerts;

    public ActivityRuntimeState$$InjectAdapter() {
        // true marks the binding as a singleton, so the graph keeps one instance.
        super("com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState",
                "members/com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState", true,
                ActivityRuntimeState.class);
    }

    @Override
    public void attach(Linker linker) {
        log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", ActivityRuntimeState.class, getClass().getClassLoader());
        // The key carries the @Named qualifier, so only a Boolean bound under that name satisfies
        // it.
        suppressConnectionAlerts = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=suppress_connection_alerts)/java.lang.Boolean",
                ActivityRuntimeState.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(log);
        getBindings.add(suppressConnectionAlerts);
    }

    @Override
    public ActivityRuntimeState get() {
        // booleanValue unboxes the bound Boolean, so a null binding value would throw
        // NullPointerException here.
        return new ActivityRuntimeState(log.get(), suppressConnectionAlerts.get().booleanValue());
    }
}
