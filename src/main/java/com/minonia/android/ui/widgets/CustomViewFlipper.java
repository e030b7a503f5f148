package com.minonia.android.ui.widgets;

public class CustomViewFlipper extends android.widget.ViewFlipper {
    // generated-members
    public void handleTouch(android.view.MotionEvent arg0) {
    }

    public void handleTouchEvent(android.view.MotionEvent arg0) {
    }

    public void setViewListener(Object arg0) {
    }
    // end-generated



    public CustomViewFlipper(android.content.Context context) {
        super(context);
    }

    public CustomViewFlipper(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }


}
