/*
 * Handles the confirm button of a dialog that takes an upload destination folder. It normalizes
 * the typed path and starts uploadFiles, passing null when no real folder is given.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import java.io.File;

class DataViewFragment$10 implements DialogInterface.OnClickListener {
    final DataViewFragment this$0;
    final EditText val$destinationFolder;

    DataViewFragment$10(DataViewFragment this$0, EditText editText) {
        this.this$0 = this$0;
        this.val$destinationFolder = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is trimmed before the external-storage prefix is stripped, so surrounding
        // spaces do not stop the prefix from matching.
        String destFolder = DataViewFragment.stripExternalStoragePath(this.val$destinationFolder.getText().toString().trim());
        // An empty result or a lone separator both count as "no folder". For example, typing just
        // "/" sends uploadFiles(null) instead of "/".
        if (TextUtils.isEmpty(destFolder) || File.separator.equals(destFolder)) {
            this.this$0.uploadFiles(null);
        } else {
            this.this$0.uploadFiles(destFolder);
        }
    }
}
