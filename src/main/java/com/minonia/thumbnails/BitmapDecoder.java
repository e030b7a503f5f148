package com.minonia.thumbnails;

public interface BitmapDecoder {
}
