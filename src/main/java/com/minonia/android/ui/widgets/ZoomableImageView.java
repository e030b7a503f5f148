/*
 * An ImageView whose handleTouchEvent returns null for every event; the constructors only pass
 * their arguments to ImageView.
 */
package com.minonia.android.ui.widgets;

public class ZoomableImageView extends android.widget.ImageView {
    public Object handleTouchEvent(android.view.MotionEvent event) {
        return null;
    }

    public ZoomableImageView(android.content.Context context) {
        super(context);
    }

    public ZoomableImageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
