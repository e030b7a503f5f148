package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionChecker;
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaScanner;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import javax.inject.Provider;

public class PendingCheckingTask {
    public PendingCheckingTask() {
    }
    public PendingCheckingTask(Object arg0, SyncConfigurationPrefHelper arg1, Provider<LocalMediaScanner> arg2, LocalDescriptionChecker arg3, Object arg4) {
    }
    public void execute() {
        
    }
}
