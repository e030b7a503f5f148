package com.minonia.containers.builders;

/**
 * Builds the address of an item's thumbnail at a given size.
 */
public interface ThumbnailLinkBuilder {
    String buildLink(String itemPath, int width, int height);
}
