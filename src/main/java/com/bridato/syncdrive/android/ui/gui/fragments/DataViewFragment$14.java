/*
 * Listener for the upload-source selection dialog. A picked item is forwarded to openUploadSource,
 * but only if all permissions are granted for the captured activity; otherwise the permission
 * dialog opens. Cancelling does nothing.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;
import android.content.Context;

import com.bridato.syncdrive.android.ui.gui.dialogs.factory.SelectionDialog.OnItemSelectionListener;

class DataViewFragment$14 implements OnItemSelectionListener {
    final Activity val$activity;
    final DataViewFragment this$0;

    DataViewFragment$14(DataViewFragment this$0, Activity activity) {
        this.this$0 = this$0;
        this.val$activity = activity;
    }

    @Override
    public final void onItemSelected(int itemId) {
        // The permission check happens at selection time, not when the dialog opens. If it fails,
        // the chosen itemId is not kept, so the user must pick again after granting.
        if (this.this$0.mPermissionManager.checkAllPermissions((Context) this.val$activity)) {
            this.this$0.openUploadSource(itemId);
        } else {
            this.this$0.openPermissionDialog();
        }
    }

    @Override
    public final void onSelectionCancelled() {
    }
}
