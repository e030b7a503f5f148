package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;


public class LocalDescriptionTask {
    public Object[] execute() {
        return null;
    }

    public static class LocalCheckingType {
        public static final String ONLY_CONTAINS = "ONLY_CONTAINS";
    }
}
