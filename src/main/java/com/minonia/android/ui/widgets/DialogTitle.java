package com.minonia.android.ui.widgets;

public class DialogTitle extends android.widget.LinearLayout {
    protected String title;

    protected int titleResource;

    protected CharSequence titleText;

    public void setTitle(String arg0) {
        this.title = arg0;
    }

    public void setTitle(int arg0) {
    }

    public void setTitleResource(int arg0) {
        this.titleResource = arg0;
    }

    public void setTitleText(CharSequence arg0) {
        this.titleText = arg0;
    }

    public void setTitleText(String arg0) {
        this.titleText = arg0;
    }

    public DialogTitle(android.content.Context context) {
        super(context);
    }

    public DialogTitle(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
