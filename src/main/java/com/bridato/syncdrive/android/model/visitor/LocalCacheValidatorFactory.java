package com.bridato.syncdrive.android.model.visitor;

import com.bridato.syncdrive.android.model.transport.DownloadQueue;

public class LocalCacheValidatorFactory {
    public LocalCacheValidator create(DownloadQueue arg0, int arg1) {
        return null;
    }
}
