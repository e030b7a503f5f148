/*
 * Confirm-button listener for the code 4546 dialog: any click finishes the activity held by the
 * enclosing ErrorDisplayer, whatever the button index.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.content.DialogInterface;

class ErrorDisplayer$1 implements DialogInterface.OnClickListener {

    final ErrorDisplayer errorDisplayer;

    ErrorDisplayer$1(ErrorDisplayer errorDisplayer) {
        this.errorDisplayer = errorDisplayer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        errorDisplayer.activity.finish();
    }

}
