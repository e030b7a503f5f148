/*
 * Builds StorageMeterTasks that share one log and usage manager. createTasks starts a single fetch
 * with no callback and returns it in a list.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.resp.Usage;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.minonia.util.Log;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Makes StorageMeterTasks over the app's usage manager.
 */
public class StorageMeterTaskFactoryImpl implements StorageMeterTaskFactory {

    private final Log log;
    private final UsageManager usageManager;

    @Inject
    public StorageMeterTaskFactoryImpl(Log log, UsageManager usageManager) {
        this.log = log;
        this.usageManager = usageManager;
    }

    @Override
    public StorageMeterTask create(GuiCallback<Usage> callback) {
        return new StorageMeterTask(log, usageManager, callback);
    }

    @Override
    public List<StorageMeterTask> createTasks() {
        // With a null callback, onPreExecute registers nothing and onPostExecute returns early, so
        // this task delivers neither a result nor an error.
        StorageMeterTask task = create(null);
        task.execute();
        // The list is immutable and always holds exactly the one task just started.
        return Collections.singletonList(task);
    }
}
