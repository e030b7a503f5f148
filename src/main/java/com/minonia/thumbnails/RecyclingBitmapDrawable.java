package com.minonia.thumbnails;

public class RecyclingBitmapDrawable extends android.graphics.drawable.BitmapDrawable {
    protected boolean displayed;

    protected boolean isDisplayed;

    protected boolean recycled;

    public boolean isRecycled() {
        return recycled;
    }

    public void setDisplayed(boolean arg0) {
        this.displayed = arg0;
    }

    public void setIsDisplayed(boolean arg0) {
        this.isDisplayed = arg0;
    }
}
