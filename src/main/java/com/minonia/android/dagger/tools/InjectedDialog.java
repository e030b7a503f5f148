package com.minonia.android.dagger.tools;

import android.app.Dialog;
import android.content.Context;

/**
 * A Dialog whose members are injected as it is made.
 */
public abstract class InjectedDialog extends Dialog {

    public InjectedDialog(Context context, int themeResId) {
        super(context, themeResId);
        ((InjectedApplication) context.getApplicationContext()).inject(this);
    }
}
