package com.minonia.cloudsdk.api.pdsync.event;

public class PDEventSyncParameter {
}
