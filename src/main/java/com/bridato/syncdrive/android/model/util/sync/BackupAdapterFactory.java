package com.bridato.syncdrive.android.model.util.sync;

import com.minonia.containers.DescriptionItem;

public class BackupAdapterFactory {
    public DescriptionItem create() {
        return null;
    }
}
