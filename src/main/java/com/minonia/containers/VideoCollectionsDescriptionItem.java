package com.minonia.containers;

public class VideoCollectionsDescriptionItem extends GroupDescriptionItem {
}
