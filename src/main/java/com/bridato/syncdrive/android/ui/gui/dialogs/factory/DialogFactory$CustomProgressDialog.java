package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import android.app.ProgressDialog;
import android.content.Context;

import com.bridato.syncdrive.android.ui.R;

/**
 * The progress dialog in the app's own dialog style, asked for on old platforms.
 */
public class DialogFactory$CustomProgressDialog extends ProgressDialog {

    public DialogFactory$CustomProgressDialog(Context context) {
        super(context, R.style.custom_dialog);
    }
}
