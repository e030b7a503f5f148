package com.bridato.syncdrive.android.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Click listener of the groupspace picker. The picked row's label and position go to
 * ShareUploadHelper$2$1, which runs on the UI thread.
 */
class ShareUploadHelper$2 implements DialogInterface.OnClickListener {
    final ShareUploadHelper helper;
    final Activity activity;

    ShareUploadHelper$2(ShareUploadHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String item = String.valueOf(((AlertDialog) dialog).getListView().getItemAtPosition(which));
        this.activity.runOnUiThread(new ShareUploadHelper$2$1(this, item, which, dialog));
    }
}
