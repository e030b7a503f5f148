package com.minonia.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;

/**
 * A dialog's title line: one text, set from a string or a string resource; its view is
 * dialog_title_text, beside which a dialog may put an icon.
 */
public class DialogTitle extends LinearLayout {

    private TextView titleView;

    public DialogTitle(Context context) {
        super(context);
    }

    public DialogTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView titleView() {
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setId(R.id.dialog_title_text);
            titleView.setTextAppearance(android.R.style.TextAppearance_Large);
            addView(titleView);
        }
        return titleView;
    }

    public void setTitleText(CharSequence title) {
        titleView().setText(title);
    }

    public void setTitleText(String title) {
        titleView().setText(title);
    }

    public void setTitle(String title) {
        setTitleText(title);
    }

    public void setTitle(int titleResource) {
        titleView().setText(titleResource);
    }

    public void setTitleResource(int titleResource) {
        setTitle(titleResource);
    }
}
