package com.minonia.android.dagger.tools;

import android.app.ListActivity;
import android.os.Bundle;

/**
 * A ListActivity whose members are injected before its onCreate runs.
 */
public abstract class InjectedListActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((InjectedApplication) getApplication()).inject(this);
        super.onCreate(savedInstanceState);
    }
}
