package com.minonia.android.ui.widgets;

public class BackupActionView extends android.widget.LinearLayout {
    // generated-members
    public android.widget.CheckedTextView[] getCheckedTextViews() {
        return null;
    }

    public android.widget.ImageView getIconView() {
        return null;
    }

    public android.widget.TextView getPrimaryTextView() {
        return null;
    }

    public android.widget.TextView getSecondaryTextView() {
        return null;
    }

    public android.widget.TextView getTertiaryTextView() {
        return null;
    }

    public android.widget.TextView getTitleView() {
        return null;
    }
    // end-generated




    public BackupActionView(android.content.Context context) {
        super(context);
    }

    public BackupActionView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }


}
