package com.minonia.android.transport.queueprogress;

public class QueueProgressStorageImpl implements QueueProgressStorage {
    public QueueProgressStorageImpl(android.content.Context arg0, com.minonia.util.Log arg1) {
    }
}
