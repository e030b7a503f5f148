package com.minonia.android.dagger.tools;

import android.app.Activity;
import android.os.Bundle;

/**
 * An Activity whose members are injected before its onCreate runs.
 */
public abstract class InjectedActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((InjectedApplication) getApplication()).inject(this);
        super.onCreate(savedInstanceState);
    }
}
