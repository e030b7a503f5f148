package com.minonia.android.dagger.tools;

import android.content.Context;
import android.support.v4.app.ListFragment;

/**
 * A support ListFragment whose members are injected when it is attached.
 */
public abstract class InjectedListFragment extends ListFragment {

    @Override
    public void onAttach(Context context) {
        ((InjectedApplication) context.getApplicationContext()).inject(this);
        super.onAttach(context);
    }
}
