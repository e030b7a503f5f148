package com.vallevel.api.impl;

/**
 * Hands device contacts changes to the sync launcher of this process.
 */
public final class ContactsAutoSync {

    private ContactsAutoSync() {
    }

    public static void onContactsChanged() {
        SyncLauncherImpl launcher = SyncLauncherImpl.getCurrent();
        if (launcher != null) {
            launcher.onContactsChanged();
        }
    }
}
