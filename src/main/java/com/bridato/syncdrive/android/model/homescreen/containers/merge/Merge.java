package com.bridato.syncdrive.android.model.homescreen.containers.merge;

import com.minonia.util.Log;

/**
 * Merges newly loaded home-screen items into the ones shown; merge returns true when anything
 * changed.
 */
public abstract class Merge {

    protected final Log log;

    protected Merge(Log log) {
        this.log = log;
    }

    public abstract boolean merge();
}
