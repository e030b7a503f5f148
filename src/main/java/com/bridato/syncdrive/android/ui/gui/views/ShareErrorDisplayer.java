/*
 * Turns a share-service error code into a warning dialog that shows a localized message with the
 * code appended. showShareError matches the code exactly against known values to pick a message
 * resource under one shared title. showDialog builds the dialog through DialogFactory, binds it to
 * the activity and shows it.
 */
package com.bridato.syncdrive.android.ui.gui.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.WindowManager;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.CustomAlertDialog;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails.MessageType;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.nab.util.DialogsKeyListener;
import com.minonia.cloudshare.api.ShareErrorCodes;
import com.minonia.util.Log;

public class ShareErrorDisplayer implements ShareErrorCodes {

    private final Log log;
    private final DialogFactory dialogFactory;
    private Activity activity;
    private AlertDialog.Builder dialogBuilder;



    public ShareErrorDisplayer(Log log, DialogFactory dialogFactory, Activity activity) {
        this.log = log;
        this.dialogFactory = dialogFactory;
        this.activity = activity;
        dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setCancelable (false);
        dialogBuilder.setOnKeyListener(new DialogsKeyListener());
    }


    /**
     * Shows nothing when there is no activity or it is finishing. errorCode must not be null,
     * since it is the receiver of each equals call.
     */
    final public void showShareError(String errorCode) {
        if(activity != null && !activity.isFinishing()) {
            if (errorCode.equals("4003022")) {
                showDialog(activity.getString(R.string.qo), activity.getString(R.string.qm), MessageType.WARNING, errorCode);
            } else if (errorCode.equals("4009000")) {
                showDialog(activity.getString(R.string.qo), activity.getString(R.string.qp), MessageType.WARNING, errorCode);
            } else if (errorCode.equals("4031001")) {
                showDialog(activity.getString(R.string.qo), activity.getString(R.string.qr), MessageType.WARNING, errorCode);
            } else if (errorCode.equals("4031002")) {
                showDialog(activity.getString(R.string.qo), activity.getString(R.string.qw), MessageType.WARNING, errorCode);
            } else if (errorCode.equals("4031003")) {
                showDialog(activity.getString(R.string.qo), activity.getString(R.string.qs), MessageType.WARNING, errorCode);
            } else if (errorCode.equals("4031004")) {
                showDialog(activity.getString(R.string.qo), activity.getString(R.string.qq), MessageType.WARNING, errorCode);
            } else if (errorCode.equals("4031005")) {
                showDialog(activity.getString(R.string.qo), activity.getString(R.string.qu), MessageType.WARNING, errorCode);
            } else if (errorCode.equals("4003023")) {
                showDialog(activity.getString(R.string.qo), activity.getString(R.string.qn), MessageType.WARNING, errorCode);
            } else if (errorCode.equals("5031000") || errorCode.equals("5031001") || errorCode.equals("5031002") || errorCode.equals("5031003")
                        || errorCode.equals("5039000") || errorCode.equals("5039001")) {
                showDialog(activity.getString(R.string.qo), activity.getString(R.string.qt), MessageType.WARNING, errorCode);
            } else {
                showDialog(activity.getString(R.string.qo), activity.getString(R.string.qv), MessageType.WARNING, errorCode);
            }
        }
    }

    private void showDialog(String title, String messageTemp, MessageType messageType, String errorCode) {
        // Example: message text M and code 4009000 give M (code:4009000), so the raw code is shown
        // even for known errors.
        String message = messageTemp + " (code:" + errorCode + ")";
        // The dialog is built from a DialogDetails holding the activity, type, title, message and
        // one label string, with the remaining three arguments null.
        CustomAlertDialog alert = DialogFactory.createDialog(new com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails(activity,
                messageType, title,
                message, activity.getString(R.string.mc), null, null, null));
        alert.setOwnerActivity(activity);
        // The activity can finish between the check in showShareError and this call; show then
        // throws BadTokenException because the window token is gone, and the exception is
        // swallowed so the error simply goes unshown.
        try {
            alert.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }
}
