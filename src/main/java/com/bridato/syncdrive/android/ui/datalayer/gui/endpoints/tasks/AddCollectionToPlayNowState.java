package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks;

import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Which add-to-play-now task is the newest: only its result reaches the queue, so a slower earlier
 * task can't overwrite a later choice.
 */
@Singleton
public class AddCollectionToPlayNowState {

    private static final String TAG = "AddCollectionToPlayNowState";

    private final Log log;
    private AddCollectionToPlayNowTask currentTask;

    @Inject
    public AddCollectionToPlayNowState(Log log) {
        this.log = log;
    }

    public final synchronized void setCurrentTask(AddCollectionToPlayNowTask task) {
        log.d(TAG, "setCurrentTask(%s)", task);
        currentTask = task;
    }

    public final synchronized boolean isCurrentTask(AddCollectionToPlayNowTask task) {
        return currentTask == task;
    }
}
