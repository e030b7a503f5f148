package com.minonia.containers.detail;

public class PictureDetailDescriptionItem extends DetailDescriptionItem {
}
