package com.minonia.cloudshare.containers;

public class ContactsDescriptionItem extends AbstractCursorDescriptionItem {
}
