package com.minonia.android.dagger.tools;

import android.app.Service;

/**
 * A Service whose members are injected when it is created.
 */
public abstract class InjectedService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        ((InjectedApplication) getApplication()).inject(this);
    }
}
