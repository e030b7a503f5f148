package com.minonia.android.instrumentation.events;

public interface IEvent {
}
