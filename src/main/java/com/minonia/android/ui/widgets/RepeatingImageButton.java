package com.minonia.android.ui.widgets;

public class RepeatingImageButton {

    public static interface RepeatListener {
    }
}
