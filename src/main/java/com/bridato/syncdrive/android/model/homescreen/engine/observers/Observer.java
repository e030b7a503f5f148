package com.bridato.syncdrive.android.model.homescreen.engine.observers;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import com.minonia.util.Log;

/**
 * A source of home-screen events. register and unregister are safe to call more than once; the
 * subclass starts and stops listening in registerObserver and unregisterObserver.
 */
public abstract class Observer extends ContentObserver {

    protected final Context context;
    protected final Log log;
    private boolean registered;

    public Observer(final Context context, final Log log) {
        super(new Handler(Looper.getMainLooper()));
        this.context = context;
        this.log = log;
    }

    public final synchronized void register() {
        if (!registered) {
            registered = true;
            registerObserver();
        }
    }

    public final synchronized void unregister() {
        if (registered) {
            registered = false;
            unregisterObserver();
        }
    }

    protected abstract void registerObserver();

    /** Stops content observation; observers that listen some other way override this. */
    protected void unregisterObserver() {
        if (context != null) {
            context.getContentResolver().unregisterContentObserver(this);
        }
    }
}
