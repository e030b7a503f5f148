package com.minonia.containers.detail;

public class NotSupportedDetailDescriptionItem extends DetailDescriptionItem {
}
