/*
 * A task for checking local descriptions, built from a log, a checker, a target, a checking type
 * and a callback; as shown, execute returns null.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionChecker;

public class LocalDescriptionTask {
    public LocalDescriptionTask() {
    }
    public LocalDescriptionTask(Object log, LocalDescriptionChecker localDescriptionChecker, String what, String checkingType, Object callback) {
    }
    public Object[] execute() {
        return null;
    }

    public static class LocalCheckingType {
        /**
         * A value to pass as the constructor's checkingType string.
         */
        public static final String ONLY_CONTAINS = "ONLY_CONTAINS";
    }
}
