package com.minonia.cloudshare.containers;

public class GroupsDescriptionItem extends AbstractCursorDescriptionItem {
}
