package com.bridato.syncdrive.android.model.util.sync;

public class SyncConfigurationPrefHelper {

    public static interface SyncConfigurationListener {
    }
}
