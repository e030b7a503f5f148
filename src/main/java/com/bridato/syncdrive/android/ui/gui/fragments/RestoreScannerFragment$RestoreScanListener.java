package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.lcc.mm.model.MessagesCounts;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.MediaRestoreScanState;

/**
 * Host of a RestoreScannerFragment, told the scan's results.
 */
public interface RestoreScannerFragment$RestoreScanListener {
    void onScanFinished(MediaRestoreScanState scanState, MessagesCounts messagesCounts);
}
