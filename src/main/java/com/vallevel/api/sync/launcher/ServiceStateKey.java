package com.vallevel.api.sync.launcher;

/**
 * Values that come with a service state.
 */
public enum ServiceStateKey {
    REASON
}
