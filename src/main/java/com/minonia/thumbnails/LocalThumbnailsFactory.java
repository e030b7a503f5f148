package com.minonia.thumbnails;

public interface LocalThumbnailsFactory {
}
