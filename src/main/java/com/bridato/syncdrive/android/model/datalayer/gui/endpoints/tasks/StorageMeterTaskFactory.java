package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.resp.Usage;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;

import java.util.List;

/**
 * Makes the tasks that fetch the storage usage for the storage meter.
 */
public interface StorageMeterTaskFactory {

    /** A task that hands the usage to the callback (null for none). */
    StorageMeterTask create(GuiCallback<Usage> callback);

    /** Starts the usage fetch with no callback (screens read the usage it stores) and returns the tasks started. */
    List<StorageMeterTask> createTasks();
}
