package com.minonia.android.dagger.tools;

import android.app.IntentService;

/**
 * An IntentService whose members are injected when it is created.
 */
public abstract class InjectedIntentService extends IntentService {

    public InjectedIntentService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((InjectedApplication) getApplication()).inject(this);
    }
}
