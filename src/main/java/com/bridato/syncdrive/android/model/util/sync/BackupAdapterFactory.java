package com.bridato.syncdrive.android.model.util.sync;

import com.minonia.containers.DescriptionItem;

public class BackupAdapterFactory {
    public BackupAdapter create() {
        return null;
    }
}
