package com.minonia.android.ui.widgets;

public class CustomViewFlipper extends android.widget.ViewFlipper {
    // generated-members
    public Object handleTouch(android.view.MotionEvent arg0) {
        return null;
    }

    public Object handleTouchEvent(android.view.MotionEvent arg0) {
        return null;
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
