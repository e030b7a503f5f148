package com.minonia.cloudshare.containers;

public class ShareDescriptionItem extends AbstractCursorDescriptionItem {
}
