package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers;

import android.app.Activity;
import android.app.Dialog;

import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.handlers.ProgressHandler;

/**
 * Base of the progress handlers that draw into a screen: dialogs are shown and hidden on the
 * screen's UI thread, and nothing is drawn while no screen is set.
 */
public abstract class AbstractProgressHandler implements ProgressHandler {

    protected Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    protected final void showDialog(final Dialog dialog) {
        if (activity != null && dialog != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            });
        }
    }

    protected final void hideDialog(final Dialog dialog) {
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
