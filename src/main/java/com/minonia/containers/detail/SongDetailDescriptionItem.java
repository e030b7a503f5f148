package com.minonia.containers.detail;

public class SongDetailDescriptionItem extends DetailDescriptionItem {
}
