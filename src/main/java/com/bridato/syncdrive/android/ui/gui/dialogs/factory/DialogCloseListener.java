package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import android.content.DialogInterface;

import com.bridato.syncdrive.android.ui.R;

import java.util.Set;

/**
 * A dialog button listener that reports only whether the dialog was closed by its positive
 * button. CustomAlertDialog passes the clicked button's view id as "which", a plain AlertDialog
 * passes DialogInterface.BUTTON_POSITIVE; both count as positive.
 */
public abstract class DialogCloseListener implements DialogInterface.OnClickListener {

    /**
     * @param positiveAction true when the positive button closed the dialog
     * @param passBackData   data the dialog hands back, or null
     */
    public abstract void dialogClosedCallBack(boolean positiveAction, Set<?> passBackData);

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialogClosedCallBack(which == DialogInterface.BUTTON_POSITIVE || which == R.id.dialog_button_positive, null);
    }
}
