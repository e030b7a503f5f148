/*
 * Holds service observers without duplicates and calls each one's onServiceStarted or
 * onServiceStopped in registration order. The copy-on-write list allows an observer to add or
 * remove observers during a notification; the change applies from the next notification onward.
 */
package com.vallevel.api.impl;

import com.vallevel.api.sync.launcher.ServiceObserver;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The observers of the SDK service, each told once of each start and stop.
 */
public class ServiceObserverList {

    private final CopyOnWriteArrayList<ServiceObserver> observers = new CopyOnWriteArrayList<ServiceObserver>();

    public void add(ServiceObserver observer) {
        observers.addIfAbsent(observer);
    }

    public void remove(ServiceObserver observer) {
        observers.remove(observer);
    }

    public void notifyServiceStarted() {
        for (ServiceObserver observer : observers) {
            observer.onServiceStarted();
        }
    }

    public void notifyServiceStopped() {
        for (ServiceObserver observer : observers) {
            observer.onServiceStopped();
        }
    }
}
