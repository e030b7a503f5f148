/*
 * Draws a label background as a scaled copy of another view, covered by a translucent black layer.
 * Alpha and colour filter calls reach only the dark layer. The copy is redrawn from the view on
 * each draw.
 */
package com.bridato.syncdrive.android.ui.adapters.groupspace;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The background of a count label that sits over a thumbnail: the thumbnail under it, dimmed so
 * the count stays readable.
 */
public class BlurDrawable extends Drawable {

    private final View source;
    private final Paint dim = new Paint();

    public BlurDrawable(View source) {
        this.source = source;
        // Black at alpha 0xAA, which is 170 of 255, so about two thirds of the copy is hidden.
        dim.setColor(0xAA000000);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Until the view is laid out its size is 0, and the scale below would divide by zero; in
        // that case only the dark layer is drawn.
        if (source.getWidth() > 0 && source.getHeight() > 0) {
            canvas.save();
            canvas.translate(bounds.left, bounds.top);
            // Fits the whole view into the bounds; for example, a 400 by 100 view in 200 by 50
            // bounds scales by 0.5 each way.
            canvas.scale(bounds.width() / (float) source.getWidth(), bounds.height() / (float) source.getHeight());
            source.draw(canvas);
            canvas.restore();
        }
        canvas.drawRect(bounds, dim);
    }

    @Override
    public void setAlpha(int alpha) {
        // Replaces the 0xAA alpha of the dark layer only; the copy of the view keeps its own
        // alpha.
        dim.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        dim.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
