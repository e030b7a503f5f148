package com.minonia.containers;

public class SongDescriptionItem extends MediaDescriptionItem {
}
