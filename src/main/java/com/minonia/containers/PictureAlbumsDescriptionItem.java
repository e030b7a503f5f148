package com.minonia.containers;

public class PictureAlbumsDescriptionItem extends GroupDescriptionItem {
}
