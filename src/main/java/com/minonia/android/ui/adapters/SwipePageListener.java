package com.minonia.android.ui.adapters;

public interface SwipePageListener {
}
