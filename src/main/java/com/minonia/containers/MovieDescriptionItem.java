package com.minonia.containers;

public class MovieDescriptionItem extends MediaDescriptionItem {
}
