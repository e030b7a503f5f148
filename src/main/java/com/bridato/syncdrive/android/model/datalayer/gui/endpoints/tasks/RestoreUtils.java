package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;


public class RestoreUtils {
    public Object getMobileFolders() {
        return null;
    }

    public static class MobileFolder {
        public String getName() {
            return null;
        }
        public Object getInfo() {
            return null;
        }
    }
}
