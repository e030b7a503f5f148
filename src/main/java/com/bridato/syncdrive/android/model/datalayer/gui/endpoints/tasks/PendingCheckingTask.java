/*
 * Holds a task type with a no-argument constructor and one that takes a log, sync preferences, a
 * LocalMediaScanner provider, a LocalDescriptionChecker and a callback; neither stores anything,
 * and execute has an empty body.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionChecker;
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaScanner;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import javax.inject.Provider;

public class PendingCheckingTask {
    public PendingCheckingTask() {
    }
    public PendingCheckingTask(Object log, SyncConfigurationPrefHelper syncConfigurationPrefHelper, Provider<LocalMediaScanner> localMediaScannerProvider, LocalDescriptionChecker localDescriptionChecker, Object callback) {
    }
    public void execute() {
        
    }
}
