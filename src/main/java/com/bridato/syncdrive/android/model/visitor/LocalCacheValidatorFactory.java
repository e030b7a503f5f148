package com.bridato.syncdrive.android.model.visitor;

import com.bridato.syncdrive.android.model.transport.DownloadQueue;

public class LocalCacheValidatorFactory {
    public void create(DownloadQueue arg0, int arg1) {
        
    }
}
