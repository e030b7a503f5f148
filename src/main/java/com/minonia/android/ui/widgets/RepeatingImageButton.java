package com.minonia.android.ui.widgets;

public class RepeatingImageButton extends android.widget.ImageButton {
    public RepeatingImageButton(android.content.Context context) {
        super(context);
    }

    public RepeatingImageButton(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    // generated-members
    public void setEnabled(boolean arg0) {
    }

    public void setOnClickListener(Object arg0) {
    }

    public void setRepeatListener(Object arg0) {
    }
    // end-generated



    public static interface RepeatListener {
    }
}
