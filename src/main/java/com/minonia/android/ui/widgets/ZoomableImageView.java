package com.minonia.android.ui.widgets;

public class ZoomableImageView {
}
