/*
 * States an IPDOperation reports and accepts, from NOT_STARTED through TERMINATED.
 */
package com.minonia.cloudsdk.api;

public enum EPDOperationState {
    NOT_STARTED, ONGOING, PAUSING, PAUSED, RESUMED, CANCELING, CANCELED, TERMINATED
}
