package com.minonia.cloudshare.containers;

public abstract class AbstractCursorDescriptionItem extends com.minonia.containers.AbstractDescriptionItem {
}
