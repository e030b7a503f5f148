package com.minonia.android.ui.widgets;

public class ShadowDrawable extends android.graphics.drawable.LayerDrawable {
    // generated-members
    public Object setLandscape(boolean arg0) {
        return null;
    }
    // end-generated




}
