package com.minonia.thumbnails;

public class RecyclingBitmapDrawable extends android.graphics.drawable.BitmapDrawable {
    // generated-members
    public boolean isRecycled() {
        return false;
    }

    public Object setDisplayed(boolean arg0) {
        return null;
    }

    public Object setIsDisplayed(boolean arg0) {
        return null;
    }
    // end-generated






}
