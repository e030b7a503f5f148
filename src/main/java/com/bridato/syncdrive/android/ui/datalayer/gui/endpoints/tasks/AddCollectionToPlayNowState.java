package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks;

import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Remembers which add-collection-to-Play-Now task is the current one, so the pages of a task
 * that was replaced or stopped are ignored.
 */
@Singleton
public class AddCollectionToPlayNowState {

    private final Log log;
    private Object currentTask;

    @Inject
    public AddCollectionToPlayNowState(Log log) {
        this.log = log;
    }

    public final synchronized void setCurrentTask(AddCollectionToPlayNowTask task) {
        currentTask = task;
    }

    public final synchronized boolean isCurrentTask(AddCollectionToPlayNowTask task) {
        return task != null && task == currentTask;
    }
}
