package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks;

import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Remembers which add-collection-to-selection task is the current one, so the pages of a task
 * that was replaced or stopped are ignored.
 */
@Singleton
public class AddCollectionToSelectionState {

    private final Log log;
    private Object currentTask;

    @Inject
    public AddCollectionToSelectionState(Log log) {
        this.log = log;
    }

    public final synchronized void setCurrentTask(AddCollectionToSelectionTask task) {
        currentTask = task;
    }

    public final synchronized boolean isCurrentTask(AddCollectionToSelectionTask task) {
        return task != null && task == currentTask;
    }
}
