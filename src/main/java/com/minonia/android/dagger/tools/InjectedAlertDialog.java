package com.minonia.android.dagger.tools;

import android.app.AlertDialog;
import android.content.Context;

/**
 * An AlertDialog whose members are injected as it is made.
 */
public abstract class InjectedAlertDialog extends AlertDialog {

    protected InjectedAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        ((InjectedApplication) context.getApplicationContext()).inject(this);
    }
}
