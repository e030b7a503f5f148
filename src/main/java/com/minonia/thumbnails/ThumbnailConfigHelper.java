package com.minonia.thumbnails;

public interface ThumbnailConfigHelper {
}
