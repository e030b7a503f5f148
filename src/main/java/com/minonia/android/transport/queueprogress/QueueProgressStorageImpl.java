package com.minonia.android.transport.queueprogress;

public class QueueProgressStorageImpl implements QueueProgressStorage {
}
