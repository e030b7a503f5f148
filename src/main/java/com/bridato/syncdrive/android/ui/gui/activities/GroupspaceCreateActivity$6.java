/*
 * Listener for the OK button of the custom size dialog. It parses the typed number and either
 * applies it as the new size or explains the limit, and then it dismisses the dialog.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.EDataClassKey;
import com.minonia.util.Log;

class GroupspaceCreateActivity$6 implements View.OnClickListener {
    final GroupspaceCreateActivity activity;
    final EditText nameText;
    final Dialog dialog;

    GroupspaceCreateActivity$6(GroupspaceCreateActivity activity, EditText nameText, Dialog dialog) {
        this.activity = activity;
        this.nameText = nameText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int size = 0;
        boolean valid = false;
        try {
            // A size is accepted when it is above getMaxSizeGb and, if maxSize is known, below
            // maxSize; for example with 10 and a maxSize of 5120, the value 20 is accepted, while
            // 10 and 5120 are not.
            size = Integer.parseInt(nameText.getText().toString());
            valid = size > activity.getMaxSizeGb() && (activity.maxSize < 0L || activity.maxSize > size);
        } catch (NumberFormatException e) {
            // Not a number: treated as an invalid size
        }
        if (valid) {
            activity.setSelectedSize(size);
            activity.mInstrumentationManager.tagEvent("ChangeSizeOfGroupSpace");
            activity.onSizeChanged();
        } else if (activity.availableBytes <= 0L) {
            try {
                activity.mCloudSDK.getPDStorageManager(null, EDataClassKey.REPOSITORY)
                        .getInfo(new GroupspaceCreateActivity$6$1(this));
            } catch (CloudSDKException e) {
                Log mLog = activity.mLog;
                mLog.e(new StringBuilder("CloudSdk Exception:").append(e.getMessage()).toString(), e);
                Toast.makeText(activity.getBaseContext(), "Something went wrong. Please try later", Toast.LENGTH_LONG).show();
            }
        } else {
            activity.showSizeLimitWarning(activity.availableBytes);
        }
        // Dismissed on every path, including while an info request is still pending.
        dialog.dismiss();
    }
}
