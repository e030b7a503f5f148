package com.minonia.cloudshare.containers;

public class ShareMemberDescriptionItem extends AbstractCursorDescriptionItem {
}
