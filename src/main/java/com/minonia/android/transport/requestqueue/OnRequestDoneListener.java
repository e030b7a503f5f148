package com.minonia.android.transport.requestqueue;

public interface OnRequestDoneListener<R, P> {
}
