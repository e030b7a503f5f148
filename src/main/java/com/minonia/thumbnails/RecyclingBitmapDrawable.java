package com.minonia.thumbnails;

public class RecyclingBitmapDrawable {
}
