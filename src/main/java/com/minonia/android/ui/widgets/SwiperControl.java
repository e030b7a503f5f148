package com.minonia.android.ui.widgets;

public class SwiperControl {
}
