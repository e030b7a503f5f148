/*
 * A Dialog subclass whose constructor only passes its Context to Dialog.
 */
package com.minonia.android.ui.widgets;

public class TransparentProgressDialog extends android.app.Dialog {
    public TransparentProgressDialog(android.content.Context context) {
        super(context);
    }
}
