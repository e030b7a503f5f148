/*
 * Another rendition of a file: URL, MIME type, width and height.
 */
package com.minonia.cloudsdk.api.pdstorage.media;

public interface IPDAlternateContent {
    String getUrl();

    String getMimeType();

    int getWidth();

    int getHeight();
}
