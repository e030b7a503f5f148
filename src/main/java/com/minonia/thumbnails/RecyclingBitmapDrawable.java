/*
 * A BitmapDrawable that carries display and recycled flags. The two display setters write separate
 * fields, and isRecycled reads the recycled flag.
 */
package com.minonia.thumbnails;

public class RecyclingBitmapDrawable extends android.graphics.drawable.BitmapDrawable {
    protected boolean displayed;

    protected boolean isDisplayed;

    protected boolean recycled;

    public boolean isRecycled() {
        return recycled;
    }

    public void setDisplayed(boolean displayed) {
        this.displayed = displayed;
    }

    public void setIsDisplayed(boolean isDisplayed) {
        this.isDisplayed = isDisplayed;
    }
}
