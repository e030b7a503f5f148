package com.minonia.android.dagger.tools;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * An AppCompatActivity whose members are injected before its onCreate runs.
 */
public abstract class InjectedAppCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((InjectedApplication) getApplication()).inject(this);
        super.onCreate(savedInstanceState);
    }
}
