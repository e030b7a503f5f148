/*
 * Takes a context and a log but keeps neither, and holds no state.
 */
package com.minonia.android.transport.queueprogress;

public class QueueProgressStorageImpl implements QueueProgressStorage {
    public QueueProgressStorageImpl(android.content.Context context, com.minonia.util.Log log) {
    }
}
