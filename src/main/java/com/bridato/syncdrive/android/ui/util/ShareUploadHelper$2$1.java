/*
 * Carries out the choice made in the groupspace picker: it either opens groupspace creation with
 * the shared items or copies them into the picked groupspace, then dismisses the picker.
 */
package com.bridato.syncdrive.android.ui.util;

import android.content.DialogInterface;

import com.bridato.syncdrive.android.ui.R;

class ShareUploadHelper$2$1 implements Runnable {
    final ShareUploadHelper$2 clickListener;
    final String item;
    final int which;
    final DialogInterface dialog;

    ShareUploadHelper$2$1(ShareUploadHelper$2 clickListener, String item, int which, DialogInterface dialogInterface) {
        this.clickListener = clickListener;
        this.item = item;
        this.which = which;
        this.dialog = dialogInterface;
    }

    @Override
    public void run() {
        if (!this.clickListener.activity.getString(R.string.groupspace_picker_create_new).equals(this.item)) {
            // The create-new row is appended after every groupspace row, so for any other row,
            // which is also its index into groupspaceItems.
            this.clickListener.helper.selectedItem = this.clickListener.helper.groupspaceItems.get(this.which);
        }
        if (this.clickListener.activity.getString(R.string.groupspace_picker_create_new).equals(this.item)) {
            this.clickListener.helper.openGroupspaceCreate(this.clickListener.activity, this.clickListener.helper.shareItems);
        } else {
            this.clickListener.helper.copySelectedItems(this.clickListener.activity);
        }
        this.dialog.dismiss();
    }
}
