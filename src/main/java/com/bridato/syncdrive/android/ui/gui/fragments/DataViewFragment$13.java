/*
 * Runnable that shows a toast for the fragment's string resource through its toast factory,
 * passing duration 0.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.ui.R;

class DataViewFragment$13 implements Runnable {
    final DataViewFragment this$0;

    DataViewFragment$13(DataViewFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this.this$0.mToastFactory.makeToast(R.string.ve, 0).show();
    }
}
