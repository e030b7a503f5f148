package com.minonia.android.ui.widgets;

public class ShadowDrawable extends android.graphics.drawable.LayerDrawable {
    // generated-members
    protected boolean landscape;

    public ShadowDrawable(android.graphics.drawable.Drawable arg0, android.graphics.Bitmap arg1, android.graphics.Bitmap arg2, android.graphics.Bitmap arg3, android.graphics.Bitmap arg4, int arg5, int arg6, int arg7, int arg8, boolean arg9) {
    }

    public Object setLandscape(boolean arg0) {
        this.landscape = arg0;
        return null;
    }
    // end-generated









}
