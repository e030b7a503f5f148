/*
 * Relays battery callbacks from a BatteryState source to a list of NabBatteryState observers.
 * Adding an observer registers the glue with the source, and removing the last one unregisters it,
 * with mbListening tracking this. Each callback goes to a snapshot of the observer list, skipping
 * null entries and ignoring exceptions thrown by observers.
 */
package com.bridato.syncdrive.android.model.nab.model;

import com.bridato.syncdrive.android.model.util.listeners.BatteryState;
import com.minonia.syncdrive.android.nab.api.NabBatteryState;
import com.minonia.syncdrive.android.nab.api.NabExternalBattery;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Implementation of the battery state listener and observer
 */
public class NabBatteryGlue implements BatteryState.Listener, NabExternalBattery {

    private static final String TAG = NabBatteryGlue.class.getSimpleName();

    @SuppressWarnings("unused")
    @Inject
    protected Log mLog;

    private boolean mbListening;
    private final BatteryState mBatteryState;
    private final List<NabBatteryState> mINabBatteryStateListObserver;

    public NabBatteryGlue(final BatteryState batteryState) {
        mBatteryState = batteryState;
        // The list is synchronized, so single add, remove and contains calls are atomic; the
        // notify loops copy it rather than holding its lock while iterating.
        mINabBatteryStateListObserver = Collections.synchronizedList(new ArrayList<NabBatteryState>());
    }

    /**
     * Adds an observer to the battery changes.
     *
     * @param listener  The listener being added.
     */
    @Override
    public void addListener(final NabBatteryState listener) {
        // Registration happens on every add. With no battery source the observer is still stored,
        // but the glue is not registered and mbListening stays false.
        if (mBatteryState != null) {
            mBatteryState.addListener(this);
            mbListening = true;
        }
        if (mINabBatteryStateListObserver != null) {
            mINabBatteryStateListObserver.add(listener);
        }
    }

    /**
     * Removes an observer to the battery changes.
     * @param listener  The listener to remove.
     */
    public void removeListener(NabBatteryState listener) {
        if (mINabBatteryStateListObserver != null) {
            if (mINabBatteryStateListObserver.contains(listener)) {
                mINabBatteryStateListObserver.remove(listener);
            }
        }
        // The glue is unregistered only once no observers remain, so removing one of two observers
        // keeps it registered.
        if (mBatteryState != null && (mINabBatteryStateListObserver == null || mINabBatteryStateListObserver.isEmpty())) {
            mBatteryState.removeListener(this);
            mbListening = false;
        }
    }

    /*
     * @see BatteryState.Listener#onBatteryOk()
     */
    @Override
    public void onBatteryOk() {
        if (mINabBatteryStateListObserver != null) {
            // Iterating a copy lets observers add or remove themselves inside the callback without
            // disturbing the loop; a throwing observer is skipped so the rest still get notified.
            for(final NabBatteryState listener : new ArrayList<NabBatteryState>(mINabBatteryStateListObserver)) {
                if(listener != null){
                    try {
                        // Observers always receive a null argument from this path.
                        listener.onBatteryOk(null);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /*
     * @see BatteryState.Listener#onBatteryLow()
     */
    @Override
    public void onBatteryLow() {
        if (mINabBatteryStateListObserver != null) {
            for(final NabBatteryState listener : new ArrayList<NabBatteryState>(mINabBatteryStateListObserver)) {
                if(listener != null){
                    try {
                        listener.onBatteryLow();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /*
     * @see NabExternalBattery#isOk()
     */
    @Override
    public boolean isOk() {
        // With no battery source, the state is reported as not ok.
        return (mBatteryState != null ? mBatteryState.isBatteryOk() : false);
    }

    /*
     * @see NabExternalBattery#isListening()
     */
    @Override
    public boolean isListening() {
        // Reflects whether the glue is registered with the battery state; it stays registered while
        // any observers remain.
        return mbListening;
    }

}
