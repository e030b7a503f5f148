package com.minonia.android.instrumentation.events;

public class Event implements IEvent {
}
