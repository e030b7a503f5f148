package com.minonia.thumbnails;

public class RecyclingBitmapDrawable extends android.graphics.drawable.BitmapDrawable {
    // generated-members
    public boolean isRecycled() {
        return false;
    }
    // end-generated




}
