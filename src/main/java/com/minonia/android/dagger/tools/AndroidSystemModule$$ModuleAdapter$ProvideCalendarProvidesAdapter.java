/*
 * Supplies a Calendar by calling the module's provideCalendar. No dependencies are requested, so
 * attach and getDependencies keep their inherited behaviour.
 */
package com.minonia.android.dagger.tools;

import dagger.internal.ProvidesBinding;

import java.util.Calendar;

public final class AndroidSystemModule$$ModuleAdapter$ProvideCalendarProvidesAdapter extends ProvidesBinding<Calendar> {
    private final AndroidSystemModule module;

    public AndroidSystemModule$$ModuleAdapter$ProvideCalendarProvidesAdapter(AndroidSystemModule module) {
        // Not a singleton, so each get defers to provideCalendar again.
        super("java.util.Calendar", false, "com.minonia.android.dagger.tools.AndroidSystemModule", "provideCalendar");
        this.module = module;
        setLibrary(true);
    }

    @Override
    public Calendar get() {
        return module.provideCalendar();
    }
}
