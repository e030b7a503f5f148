package com.minonia.android.appfeedback.containers;

public class Rating {
}
