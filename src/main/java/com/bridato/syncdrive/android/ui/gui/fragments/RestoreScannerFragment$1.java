package com.bridato.syncdrive.android.ui.gui.fragments;

import android.support.v4.app.FragmentActivity;

/**
 * Finish step, run on the UI thread once both the media scan and the message count are done: hands
 * both results to the hosting activity when it listens for them.
 */
class RestoreScannerFragment$1 implements Runnable {

    final RestoreScannerFragment fragment;

    RestoreScannerFragment$1(RestoreScannerFragment restoreScannerFragment) {
        fragment = restoreScannerFragment;
    }

    @Override
    public void run() {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof RestoreScannerFragment$RestoreScanListener) {
            ((RestoreScannerFragment$RestoreScanListener) activity).onScanFinished(fragment.scanState,
                    fragment.messagesCounts);
        }
    }
}
