package com.minonia.android.ui.widgets;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * A thumbnail with shadow bitmaps on its four sides. The insets are the shadow widths; in
 * landscape the side shadows are laid along the long edges.
 */
public class ShadowDrawable extends android.graphics.drawable.LayerDrawable {
    private final int[] insets;
    private boolean landscape;

    public ShadowDrawable(Drawable base, Bitmap left, Bitmap top, Bitmap right, Bitmap bottom,
            int leftInset, int topInset, int rightInset, int bottomInset, boolean landscape) {
        super(new Drawable[] {shadow(left), shadow(top), shadow(right), shadow(bottom), base});
        insets = new int[] {leftInset, topInset, rightInset, bottomInset};
        setLandscape(landscape);
    }

    private static Drawable shadow(Bitmap bitmap) {
        return new BitmapDrawable(Resources.getSystem(), bitmap);
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
        int horizontal = landscape ? insets[1] : insets[0];
        int vertical = landscape ? insets[0] : insets[1];
        setLayerInset(4, horizontal, vertical, landscape ? insets[3] : insets[2], landscape ? insets[2] : insets[3]);
        onBoundsChange(getBounds());
    }

    /** Each shadow takes the strip on its side that the base leaves free. */
    @Override
    protected void onBoundsChange(Rect bounds) {
        int width = bounds.width();
        int height = bounds.height();
        int horizontal = landscape ? insets[1] : insets[0];
        int vertical = landscape ? insets[0] : insets[1];
        setLayerInset(0, 0, 0, width - horizontal, 0);
        setLayerInset(1, 0, 0, 0, height - vertical);
        setLayerInset(2, width - (landscape ? insets[3] : insets[2]), 0, 0, 0);
        setLayerInset(3, 0, height - (landscape ? insets[2] : insets[3]), 0, 0);
        super.onBoundsChange(bounds);
    }

    public boolean isLandscape() {
        return landscape;
    }
}
