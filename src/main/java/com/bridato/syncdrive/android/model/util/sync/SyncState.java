/*
 * Holds process-wide sync status as a singleton: cancel and pause flags, a completion flag, and
 * two running FutureTasks. Access goes through the object's monitor. Setting cancelled also
 * updates the hashtable wrapper and interrupts both tasks.
 */
package com.bridato.syncdrive.android.model.util.sync;

import com.bridato.syncdrive.android.model.util.HashtableWrapper;
import com.minonia.util.Log;

import java.util.concurrent.FutureTask;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class SyncState {

    private final Provider<HashtableWrapper> hashtableWrapperProvider;
    private final Log log;

    @Inject
    public SyncState(Provider<HashtableWrapper> hashtableWrapperProvider, Log log) {
        this.hashtableWrapperProvider = hashtableWrapperProvider;
        this.log = log;
    }

    private boolean cancelled;
    private FutureTask<Boolean> firstTask;
    private FutureTask<Boolean> secondTask;
    private boolean completed;
    private boolean paused;

    public final synchronized boolean isCancelled() {
        return cancelled;
    }

    public final synchronized boolean isPaused() {
        return paused;
    }

    public final synchronized void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * The wrapper is updated on every call. Only a true value cancels the tasks, with
     * interruption, and drops them, so a later isSyncing returns false.
     */
    public final synchronized void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
        hashtableWrapperProvider.get().setCancelled(cancelled);
        if (cancelled && firstTask != null) {
            firstTask.cancel(true);
            firstTask = null;
        }
        if (cancelled && secondTask != null) {
            secondTask.cancel(true);
            secondTask = null;
        }
    }
    public final synchronized void setFirstTask(FutureTask<Boolean> firstTask) {
        this.firstTask = firstTask;
    }
    public final synchronized void setCompleted(boolean complete) {
        completed = complete;
    }
    /** True while a backup task runs. */
    public final synchronized boolean isSyncing() {
        // Requires a task that is set and not done, and completed still false.
        return firstTask != null && !firstTask.isDone() && !completed;
    }

    public final boolean isCompleted() {
        return completed;
    }
}
