/*
 * Click listener for the current-device header. It builds an information dialog with a remove
 * button and a cancel button, attaches DevicemangementActivity$1$1 as the remove action, and shows
 * the dialog without letting it be cancelled.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.view.View;
import android.view.WindowManager;

import com.bridato.syncdrive.android.ui.gui.dialogs.factory.CustomAlertDialog;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails;

class DevicemangementActivity$1 implements View.OnClickListener {

    final DevicemangementActivity activity;


    DevicemangementActivity$1(DevicemangementActivity devicemangementactivity) {
        super();
        activity = devicemangementactivity;
    }

    @Override
    public void onClick(View view) {
        // Arguments in order: message type, title, message, positive label, positive listener,
        // negative label, negative listener; the positive listener slot is null here and is set on
        // the next step.
        DialogDetails dialogdetails = new DialogDetails(activity, com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails.MessageType.INFORMATION, activity.getResources().getString(com.bridato.syncdrive.android.ui.R.string.remove_device), activity.getResources().getString(com.bridato.syncdrive.android.ui.R.string.remove_device_message), activity.getResources().getString(com.bridato.syncdrive.android.ui.R.string.remove_device), null, activity.getResources().getString(com.bridato.syncdrive.android.ui.R.string.cancel), null);
        dialogdetails.setPositiveListener(new DevicemangementActivity$1$1(this));
        CustomAlertDialog customalertdialog = activity.mDialogFactory.createDialog(dialogdetails);
        // Binding the dialog to the activity ties it to that window, which show needs in order to
        // attach.
        customalertdialog.setOwnerActivity(activity);
        // Not cancelable, so back or an outside touch does not close it; the user must press one
        // of the two buttons.
        customalertdialog.setCancelable(false);
        try {
            customalertdialog.show();
            return;
        } catch(WindowManager.BadTokenException badtokenexception) {
            return;
        }
    }
}
