package com.minonia.android.ui.widgets;

public class DialogTitle extends android.widget.LinearLayout {
    public DialogTitle(android.content.Context context) {
        super(context);
    }

    public DialogTitle(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    // generated-members
    public String findViewById(int arg0) {
        return null;
    }

    public void setTitle(String arg0) {
    }

    public void setTitle(int arg0) {
    }

    public void setTitleResource(int arg0) {
    }

    public void setTitleText(CharSequence arg0) {
    }

    public void setTitleText(String arg0) {
    }

    public void setVisibility(int arg0) {
    }
    // end-generated


}
