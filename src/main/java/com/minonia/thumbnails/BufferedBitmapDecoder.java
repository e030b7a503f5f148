package com.minonia.thumbnails;

public class BufferedBitmapDecoder implements BitmapDecoder {
}
