/*
 * Receives three engine events: the engine starting, a refresh finishing, and a new set of ordered
 * intervals.
 */
package com.bridato.syncdrive.android.model.homescreen.engine;

import com.bridato.syncdrive.android.model.homescreen.containers.OrderedIntervals;

public interface EngineListener {
    void onEngineStarted();
    void onRefreshFinished();
    void onMatrixUpdated(OrderedIntervals intervals);
}
