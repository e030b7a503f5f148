package com.minonia.containers.detail;

public class CollectionDetailDescriptionItem extends DetailDescriptionItem {
}
