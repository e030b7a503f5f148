/*
 * Adapts AbstractGuiCallback for list screens: onSuccess hands the result to
 * handleListGUICallback, marked final with status 200 and sort visible, and then to
 * processGuiCallback.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.callback;

import android.app.Activity;

import com.minonia.util.Log;

/**
 * A list callback that hands each received result to handleListGUICallback (with the page's
 * state) and to processGuiCallback.
 */
public abstract class AbstractListGuiCallback<T> extends AbstractGuiCallback<T> implements ListGuiCallback<T> {

    protected Activity activity;

    public AbstractListGuiCallback(Log log) {
        super(log);
    }

    public AbstractListGuiCallback(Activity activity, Log log) {
        super(log);
        this.activity = activity;
        // A null activity is allowed; the context then stays unset.
        if (activity != null) {
            setContext(activity.getApplicationContext());
        }
    }

    @Override
    public void onSuccess(T result) {
        // The page hook runs before processGuiCallback, so an override of either sees the list
        // step already done.
        handleListGUICallback(true, 200, result, true);
        processGuiCallback(result);
    }

    public void processGuiCallback(T result) {
    }

    public void handleListGUICallback(boolean isFinal, int statusCode, T results, boolean sortVisible) {
    }
}
