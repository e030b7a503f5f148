package com.minonia.containers.detail;

public class MovieDetailDescriptionItem extends DetailDescriptionItem {
}
