/*
 * Builds the app's alert and progress dialogs and tracks one remembered dialog. Static helpers
 * create CustomAlertDialog instances from DialogDetails or from resource ids. The progress methods
 * pick a native ProgressDialog, a custom one or a transparent one, depending on whether a message
 * is given and on the platform level. rememberDialog stores one dialog, a weak reference to its
 * activity and an optional toast; dismissDialog later closes that dialog on the UI thread, may
 * show the toast, and clears all of it. Because the class is a singleton, every caller shares the
 * remembered state, and each rememberDialog replaces the previous one.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.minonia.util.Log;

import java.lang.ref.WeakReference;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DialogFactory {

    private final ToastFactory toastFactory;

    private final Log log;

    /**
     * Held weakly so the remembered activity can still be collected; if it has been, dismissDialog
     * only resets the state.
     */
    private WeakReference<Activity> activityRef;


    private Dialog dialog;


    private String toastMessage = null;

    /**
     * -1 means no resource toast, and dismissDialog only uses ids greater than zero.
     */
    private int toastResId = -1;

    @Inject
    public DialogFactory(Log log, ToastFactory toastFactory) {
        this.log = log;
        this.toastFactory = toastFactory;
    }

    public static CustomAlertDialog createDialog(DialogDetails dialogDetails) {

        CustomAlertDialog alertDialog = new CustomAlertDialog(dialogDetails.getActivity());
        alertDialog.setTitle(dialogDetails.getTitle());
        alertDialog.setMessage(dialogDetails.getMessage());
        alertDialog.setIcon(dialogDetails.getIcon());

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, dialogDetails.getPositiveText(),
                dialogDetails.getPositiveListener());
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, dialogDetails.getNegativeText(),
                dialogDetails.getNegativeListener());
        // Neutral text from DialogDetails is always null, so no neutral label text is passed.
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, dialogDetails.getNeutralText(),
                dialogDetails.getNeutralListener());

        alertDialog.setCheckBoxText(dialogDetails.getCheckboxText());
        alertDialog.setCheckBoxListener(dialogDetails.getCheckedListener());

        return alertDialog;
    }

    public static CustomAlertDialog createDialogWithResources(Context context, int titleResId, int messageResId,
            int positiveTextResId, OnClickListener positiveListener) {

        CustomAlertDialog alertDialog = new CustomAlertDialog(context);

        // -1 skips the title, and the dialog keeps whatever title it has by default.
        if (titleResId != -1) {
            alertDialog.setTitle(context.getString(titleResId));
        }

        alertDialog.setMessage(context.getString(messageResId));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(positiveTextResId), positiveListener);

        return alertDialog;
    }

    public final Dialog createProgressDialog(Activity activity, boolean indeterminate, String message,
                                             OnCancelListener cancelListener) {
        return createCustomProgressDialog(activity, indeterminate, message, cancelListener, false);
    }

    @SuppressLint("NewApi")
    public final Dialog createCustomProgressDialog(Activity activity, boolean indeterminate, String message,
            OnCancelListener cancelListener, boolean useCustomDialog) {
        Dialog progressDialog;
        // A null or empty message leads to the transparent dialog with no text.
        if (!TextUtils.isEmpty(message)) {
            boolean useNativeProgressDialog = true;
            // The custom dialog is chosen only below Honeycomb and only on request. Example: SDK
            // 10 with useCustomDialog true gives the custom dialog; SDK 21 with true gives a
            // native one with its number format cleared.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && useCustomDialog) {
                useNativeProgressDialog = false;
            }
            if (useNativeProgressDialog) {
                progressDialog = new ProgressDialog(activity);
            } else {
                progressDialog = new DialogFactory$CustomProgressDialog(activity);
            }
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOwnerActivity(activity);
            ((ProgressDialog)progressDialog).setMessage(message);
            ((ProgressDialog)progressDialog).setIndeterminate(indeterminate);
            ((ProgressDialog)progressDialog).setProgressStyle(ProgressDialog.STYLE_SPINNER);
            ((ProgressDialog)progressDialog).setOnCancelListener(cancelListener);
            // When a custom dialog was requested but the native one is used, the numeric progress
            // text is removed.
            if (useNativeProgressDialog && useCustomDialog) {
                ((ProgressDialog)progressDialog).setProgressNumberFormat(null);
            }
        } else {
            progressDialog = createTransparentProgressDialog(activity, cancelListener);
        }
        return progressDialog;
    }

    public final Dialog createIndeterminateProgressDialog(Activity activity, boolean indeterminate, String message,
                                           OnCancelListener cancelListener) {
        Dialog progressDialog= null;
        String title = message;
        if (!TextUtils.isEmpty(title)) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOwnerActivity(activity);
            ((ProgressDialog)progressDialog).setMessage(title);
            ((ProgressDialog)progressDialog).setIndeterminate(false);
            ((ProgressDialog)progressDialog).setProgressStyle(ProgressDialog.STYLE_SPINNER);
            ((ProgressDialog)progressDialog).setOnCancelListener(cancelListener);
        } else {
            progressDialog = createTransparentProgressDialog(activity, cancelListener);
        }
        return progressDialog;
    }

    public static CustomAlertDialog createDialogWithIcon(Context context, int iconResId, String title, String message, String positiveText, OnClickListener positiveListener) {
        CustomAlertDialog alertDialog = new CustomAlertDialog(context);
        alertDialog.setTitle(title);
        alertDialog.setIcon(iconResId);
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
        return alertDialog;
    }

    private static DialogFactory$TransparentProgressDialog createTransparentProgressDialog(
            Activity activity, android.content.DialogInterface.OnCancelListener cancelListener) {
        DialogFactory$TransparentProgressDialog transparentDialog = new DialogFactory$TransparentProgressDialog(activity);
        // Outside touches do not cancel it; a cancel that does happen, such as Back while the
        // dialog is cancelable by default, reaches cancelListener.
        transparentDialog.setCanceledOnTouchOutside(false);
        transparentDialog.setOwnerActivity(activity);
        transparentDialog.setOnCancelListener(cancelListener);
        return transparentDialog;
    }

    /**
     * Overwrites any earlier remembered dialog without dismissing it.
     */
    public final void rememberDialog(Activity activity, Dialog dialog, String toastMessage, int toastId) {

        this.dialog = dialog;
        this.activityRef = new WeakReference<Activity>(activity);
        this.toastMessage = toastMessage;
        this.toastResId = toastId;
    }

    public final void dismissDialog(boolean showToast) {

        // All three must be present; otherwise nothing is dismissed and no toast is shown, but the
        // state is still cleared below.
        if (null != dialog && null != activityRef && null != activityRef.get()) {

            dismissOnUiThread(activityRef.get(), dialog);

            if (showToast) {
                // Text wins over a resource id. Example: toastMessage "" with toastResId 7 shows
                // the resource 7 toast.
                if (!TextUtils.isEmpty(toastMessage)) {
                    toastFactory.makeText(toastMessage,
                            Toast.LENGTH_LONG).show();
                } else if (toastResId > 0) {
                    toastFactory.makeText(toastResId,
                            Toast.LENGTH_LONG).show();
                }
            }

        }
        // Always reset, so a second dismissDialog call does nothing until rememberDialog is called
        // again.
        this.dialog = null;
        this.activityRef = null;
        this.toastMessage = null;
        this.toastResId = -1;
    }

    public final void showOnUiThread(final Activity activity, final Dialog dialog) {
        if (activity != null && dialog != null) {
            // Posting to the UI thread lets any thread call this; when called from another thread,
            // show may run only after this method returns.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            });
        }
    }

    public final void dismissOnUiThread(final Activity activity, final Dialog dialog) {
        if (activity != null && dialog != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            });
        }
    }

}
