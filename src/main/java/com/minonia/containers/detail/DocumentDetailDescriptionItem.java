package com.minonia.containers.detail;

public class DocumentDetailDescriptionItem extends DetailDescriptionItem {
}
