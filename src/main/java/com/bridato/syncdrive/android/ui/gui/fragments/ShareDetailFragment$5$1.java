/*
 * Shows the long failure toast for ShareDetailFragment$5.onFail, which posts this task with
 * runOnUiThread so the toast is made on the UI thread.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.widget.Toast;
import com.bridato.syncdrive.android.ui.R;

class ShareDetailFragment$5$1 implements Runnable
{
    final ShareDetailFragment$5 parent;

    ShareDetailFragment$5$1(ShareDetailFragment$5 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.fragment.mToastFactory.makeText(R.string.qK, Toast.LENGTH_LONG).show();
    }
}
