package com.minonia.android.ui.widgets;

public class TransparentProgressDialog extends android.app.Dialog {
    // generated-members

    // end-generated
















    public TransparentProgressDialog(android.content.Context context) {
        super(context);
    }


}
