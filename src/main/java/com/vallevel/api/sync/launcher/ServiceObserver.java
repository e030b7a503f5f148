package com.vallevel.api.sync.launcher;

import java.util.Collections;
import java.util.Map;

/**
 * Hears when the SDK service starts and stops, either through onServiceStarted/onServiceStopped or
 * through onService with the new state.
 */
public interface ServiceObserver {

    default void onServiceStarted() {
        onService(ServiceState.CONNECTED, Collections.<ServiceStateKey, Object>emptyMap());
    }

    default void onServiceStopped() {
        onService(ServiceState.DISCONNECTED, Collections.<ServiceStateKey, Object>emptyMap());
    }

    default void onService(ServiceState state, Map<ServiceStateKey, Object> params) {
    }
}
