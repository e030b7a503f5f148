package com.minonia.containers;

public class PictureDescriptionItem extends MediaDescriptionItem {
}
