package com.minonia.cloudshare.containers;

public class ShareResourceDescriptionItem extends AbstractCursorDescriptionItem {
}
