/*
 * Runs on the UI thread after a share removal fails, and shows a long toast with R.string.qK
 * through the fragment's toast factory.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.widget.Toast;
import com.bridato.syncdrive.android.ui.R;

class CursorDataViewFragment$14$1 implements Runnable {
    final CursorDataViewFragment$14 handler;

    CursorDataViewFragment$14$1(CursorDataViewFragment$14 cursorDataViewFragment14) {
        this.handler = cursorDataViewFragment14;
    }

    @Override
    public void run() {
        this.handler.fragment.mToastFactory.createToast(R.string.qK, Toast.LENGTH_LONG).show();
    }
}
