package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionChecker;

public class LocalDescriptionTask {
    public LocalDescriptionTask() {
    }
    public LocalDescriptionTask(Object arg0, LocalDescriptionChecker arg1, String arg2, String arg3, Object arg4) {
    }
    public Object[] execute() {
        return null;
    }

    public static class LocalCheckingType {
        public static final String ONLY_CONTAINS = "ONLY_CONTAINS";
    }
}
