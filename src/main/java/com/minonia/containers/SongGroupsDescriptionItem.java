package com.minonia.containers;

public class SongGroupsDescriptionItem extends GroupDescriptionItem {
}
