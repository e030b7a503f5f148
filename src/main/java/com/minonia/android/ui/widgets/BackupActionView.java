package com.minonia.android.ui.widgets;

public class BackupActionView extends android.widget.LinearLayout {
    protected android.widget.CheckedTextView[] checkedTextViews;

    protected android.widget.ImageView iconView;

    protected android.widget.TextView primaryTextView;

    protected android.widget.TextView secondaryTextView;

    protected android.widget.TextView tertiaryTextView;

    protected android.widget.TextView titleView;

    public android.widget.CheckedTextView[] getCheckedTextViews() {
        return checkedTextViews;
    }

    public android.widget.ImageView getIconView() {
        return iconView;
    }

    public android.widget.TextView getPrimaryTextView() {
        return primaryTextView;
    }

    public android.widget.TextView getSecondaryTextView() {
        return secondaryTextView;
    }

    public android.widget.TextView getTertiaryTextView() {
        return tertiaryTextView;
    }

    public android.widget.TextView getTitleView() {
        return titleView;
    }

    public BackupActionView(android.content.Context context) {
        super(context);
    }

    public BackupActionView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
