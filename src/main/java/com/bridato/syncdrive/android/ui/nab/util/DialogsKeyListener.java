package com.bridato.syncdrive.android.ui.nab.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener for the error and share dialogs: swallows the search key so it cannot dismiss a
 * dialog that is not cancelable.
 */
public class DialogsKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
