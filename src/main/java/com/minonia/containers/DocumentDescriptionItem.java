package com.minonia.containers;

public class DocumentDescriptionItem extends DescriptionItem {
}
