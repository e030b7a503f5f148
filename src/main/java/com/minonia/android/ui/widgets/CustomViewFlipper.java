package com.minonia.android.ui.widgets;

public class CustomViewFlipper extends android.widget.ViewFlipper {
    public CustomViewFlipper(android.content.Context context) {
        super(context);
    }

    public CustomViewFlipper(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    // generated-members
    public void handleTouch(android.view.MotionEvent arg0) {
    }

    public void handleTouchEvent(android.view.MotionEvent arg0) {
    }

    public void setInAnimation(Object arg0, int arg1) {
    }

    public void setOutAnimation(Object arg0, int arg1) {
    }

    public void setViewListener(Object arg0) {
    }

    public void showNext() {
    }

    public void showPrevious() {
    }
    // end-generated


}
