package com.minonia.thumbnails;

public class BufferedBitmapDecoder implements BitmapDecoder {
    // generated-members
    public static void releaseBuffers(com.minonia.util.Log arg0) {
    }
    // end-generated


}
