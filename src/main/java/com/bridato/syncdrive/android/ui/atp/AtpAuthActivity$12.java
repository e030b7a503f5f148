/*
 * Runnable that onLoginComplete runs on the UI thread to hide the soft keyboard through the window
 * token of dialogButtons; if dialogButtons is null the keyboard is left as it is.
 */
package com.bridato.syncdrive.android.ui.atp;

import android.view.inputmethod.InputMethodManager;

class AtpAuthActivity$12 implements Runnable {
    final AtpAuthActivity activity;

    AtpAuthActivity$12(AtpAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService("input_method");
        if (this.activity.dialogButtons != null) {
            imm.hideSoftInputFromWindow(this.activity.dialogButtons.getApplicationWindowToken(), 0);
        }
    }
}
