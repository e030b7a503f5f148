/*
 * Result code a sync callback's onEnd receives at the end of a run.
 */
package com.minonia.cloudsdk.api.pdsync;

public enum EPDSyncResultCode {
    SUCCESS, PARTIAL, CANCELED, CALENDAR_NOT_AVAILABLE
}
