package com.bridato.syncdrive.android.model.gui.description.local;


import javax.inject.Inject;

public class LocalMediaScannerImpl extends LocalMediaScanner {

    @Inject
    public LocalMediaScannerImpl() {
    }
}
