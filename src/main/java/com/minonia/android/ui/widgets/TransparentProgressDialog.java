package com.minonia.android.ui.widgets;

public class TransparentProgressDialog extends android.app.Dialog {
    public TransparentProgressDialog(android.content.Context context) {
        super(context);
    }
    // generated-members
    public void dismiss() {
    }

    public void setCancelable(boolean arg0) {
    }

    public void show() {
    }
    // end-generated


}
