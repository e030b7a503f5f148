package com.minonia.android.appfeedback;

public class Engine {

    public static interface Callback {
    }
}
