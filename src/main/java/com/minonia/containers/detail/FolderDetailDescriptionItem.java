package com.minonia.containers.detail;

public class FolderDetailDescriptionItem extends DetailDescriptionItem {
}
