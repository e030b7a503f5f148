package com.minonia.android.ui.widgets;

import android.content.res.Resources;
import android.graphics.Bitmap;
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
    }

    public boolean isLandscape() {
        return landscape;
    }
}
