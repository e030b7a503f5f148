package com.minonia.containers;

public class FolderDescriptionItem extends DescriptionItem {
}
