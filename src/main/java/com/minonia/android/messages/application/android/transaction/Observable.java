/*
 * Holds observers in a copy-on-write list, so notifyObservers can run on a worker thread while
 * others attach or detach.
 */
package com.minonia.android.messages.application.android.transaction;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the observers of a transaction.
 */
public abstract class Observable {

    private final CopyOnWriteArrayList<Observer> observers = new CopyOnWriteArrayList<Observer>();

    public void attach(Observer observer) {
        // addIfAbsent keeps one observer from being told twice.
        observers.addIfAbsent(observer);
    }

    public void detach(Observer observer) {
        observers.remove(observer);
    }

    public void notifyObservers() {
        for (Observer observer : observers) {
            observer.update(this);
        }
    }
}
