package com.minonia.android.instrumentation.events;

public class PageEvent implements IEvent {
}
