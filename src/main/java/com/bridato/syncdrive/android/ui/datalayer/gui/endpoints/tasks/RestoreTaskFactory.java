package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks;

import com.bridato.lcc.mm.model.MessagesCounts;
import com.minonia.containers.DescriptionItem;

import java.util.List;

/**
 * Makes the task that restores the chosen files, messages and call logs.
 */
public interface RestoreTaskFactory {
    RestoreTask createRestoreTask(List<DescriptionItem> descriptionItems, MessagesCounts messagesCounts,
            boolean includeMessages, boolean includeCallLogs, boolean wifiOnly);
}
