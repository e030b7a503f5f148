package com.minonia.android.instrumentation;

public class DataCollectorImplementation implements IImplementation {
}
