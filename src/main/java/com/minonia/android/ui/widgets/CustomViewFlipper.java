/*
 * A ViewFlipper that keeps a listener given as any Object; handleTouch and handleTouchEvent both
 * return null whatever the event.
 */
package com.minonia.android.ui.widgets;

public class CustomViewFlipper extends android.widget.ViewFlipper {
    /**
     * Typed Object, so setViewListener accepts any value, not only a ViewListener.
     */
    protected Object viewListener;

    public Object handleTouch(android.view.MotionEvent event) {
        return null;
    }

    public Object handleTouchEvent(android.view.MotionEvent event) {
        return null;
    }

    public void setViewListener(Object listener) {
        this.viewListener = listener;
    }

    /** Asked by the flipper before a swipe moves to a neighbouring view. */
    public interface ViewListener {
        boolean hasNext();

        boolean hasPrevious();
    }

    public CustomViewFlipper(android.content.Context context) {
        super(context);
    }

    public CustomViewFlipper(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
