package com.minonia.android.ui.adapters;

public interface SlidesAdapter {
    /** Names what the adapter's slides show, such as "SHARE". */
    String getType();
}
