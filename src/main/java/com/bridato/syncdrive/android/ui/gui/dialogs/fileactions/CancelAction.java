package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.content.DialogInterface;

/**
 * What a progress dialog does when the user cancels it.
 */
public abstract class CancelAction implements DialogInterface.OnCancelListener {

    public abstract void cancel();

    @Override
    public void onCancel(DialogInterface dialog) {
        cancel();
    }
}
