package com.bridato.syncdrive.android.model.nab;


public class NabManager {
    public Object getContactsSync() {
        return null;
    }
    public Object getContactsSyncManager() {
        return null;
    }
    public Object getContactsManager() {
        return null;
    }
    public Object getNabSyncHandler() {
        return null;
    }
    public Object getSyncSettings() {
        return null;
    }

    public static class INabAccountResultListener {
    }
}
