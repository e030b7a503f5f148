package com.minonia.android.appfeedback.containers;

public class Events {
}
