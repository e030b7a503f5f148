package com.bridato.syncdrive.android.ui.nab.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The contacts and groups list.
 */
public class SecurePinneadHeaderListView extends ListView {

    public SecurePinneadHeaderListView(Context context) {
        super(context);
    }

    public SecurePinneadHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecurePinneadHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Brings a reloaded list back to its first row. */
    public void resetScroller() {
        setSelection(0);
    }
}
