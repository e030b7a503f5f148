/*
 * Shows a warning dialog for an error code reported by web sign-in, using the callback as the
 * activity that owns it. The message is the localized error text followed by the code, so code
 * "42" gives the text plus " (code:42)". The OK button has no listener, and Cancel calls the
 * callback's onCancel2.
 */
package com.bridato.syncdrive.android.ui.gui.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.CustomAlertDialog;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.minonia.util.Log;

/**
 * Shows an error the web sign-in page reported, with its code; cancelling it leaves the sign-in.
 */
public class WebAuthErrorDisplayer {

    /**
     * The sign-in activity, told when the user gives up.
     */
    public interface Callback {
        boolean onCancel2();
    }

    private final Log log;
    private final DialogFactory dialogFactory;
    private final Callback callback;

    public WebAuthErrorDisplayer(Log log, DialogFactory dialogFactory, Callback callback) {
        this.log = log;
        this.dialogFactory = dialogFactory;
        this.callback = callback;
    }

    /**
     * Nothing is shown unless the callback is a running activity.
     */
    public final void showError(String error) {
        // An Activity is needed both for the strings and as the dialog's owner. A finishing
        // activity shows nothing.
        if (!(callback instanceof Activity) || ((Activity) callback).isFinishing()) {
            return;
        }
        Activity activity = (Activity) callback;
        String message = activity.getString(R.string.auth_error_message) + " (code:" + error + ")";
        CustomAlertDialog alert = DialogFactory.createDialog(new DialogDetails(activity,
                DialogDetails.MessageType.WARNING, activity.getString(R.string.auth_error_title), message,
                activity.getString(R.string.ok), null, activity.getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The boolean that onCancel2 returns is not used here.
                        callback.onCancel2();
                    }
                }));
        alert.setOwnerActivity(activity);
        // The window can go away between the finishing check and show. The BadTokenException this
        // throws is logged, and the error is simply not shown.
        try {
            alert.show();
        } catch (WindowManager.BadTokenException e) {
            log.d("WebAuthErrorDisplayer", "activity gone: %s", e);
        }
    }
}
