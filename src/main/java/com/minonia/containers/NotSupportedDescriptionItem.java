package com.minonia.containers;

public class NotSupportedDescriptionItem extends DescriptionItem {
}
