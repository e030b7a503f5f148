package com.minonia.android.ui.widgets;

public class ZoomableImageView extends android.widget.ImageView {
    public ZoomableImageView(android.content.Context context) {
        super(context);
    }

    public ZoomableImageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    // generated-members
    public void handleTouchEvent(android.view.MotionEvent arg0) {
    }

    public void setImageBitmap(android.graphics.Bitmap arg0) {
    }

    public void setVisibility(int arg0) {
    }
    // end-generated


}
