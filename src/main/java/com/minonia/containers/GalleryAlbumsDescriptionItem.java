package com.minonia.containers;

public class GalleryAlbumsDescriptionItem extends GroupDescriptionItem {
}
