package com.minonia.android.ui.widgets;

public class RepeatingImageButton extends android.widget.ImageButton {
    protected Object repeatListener;

    public void setRepeatListener(Object arg0) {
        this.repeatListener = arg0;
    }

    public RepeatingImageButton(android.content.Context context) {
        super(context);
    }

    public RepeatingImageButton(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public static interface RepeatListener {
        void onRepeat(android.view.View v, long duration, int repeatCount);
    }
}
