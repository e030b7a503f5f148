package com.minonia.android.instrumentation.events;

public class CustomEvent implements IEvent {
}
