/*
 * A LinearLayout that, once inflated, looks up its icon, title, three text lines and two checkable
 * options by resource id. It keeps them in fields for callers to fill through the getters. The
 * fields stay null until onFinishInflate has run, so a view built in code with the constructors
 * alone hands back nulls.
 */
package com.minonia.android.ui.widgets;

import com.bridato.syncdrive.android.ui.R;

public class BackupActionView extends android.widget.LinearLayout {
    /**
     * Two entries once inflated, the primary option first and the secondary second; an option
     * absent from the layout leaves a null entry.
     */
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

    /** Finds the views that the backup_action_view layout holds. */
    @Override
    protected void onFinishInflate() {
        // The lookups run here because the layout's children have been added by this point; an id
        // the layout lacks gives a null field.
        super.onFinishInflate();
        iconView = (android.widget.ImageView) findViewById(R.id.backup_action_icon);
        titleView = (android.widget.TextView) findViewById(R.id.backup_action_title);
        primaryTextView = (android.widget.TextView) findViewById(R.id.backup_action_primary_text);
        secondaryTextView = (android.widget.TextView) findViewById(R.id.backup_action_secondary_text);
        tertiaryTextView = (android.widget.TextView) findViewById(R.id.backup_action_tertiary_text);
        checkedTextViews = new android.widget.CheckedTextView[] {
                (android.widget.CheckedTextView) findViewById(R.id.backup_primary_option),
                (android.widget.CheckedTextView) findViewById(R.id.backup_secondary_option)};
    }
}
