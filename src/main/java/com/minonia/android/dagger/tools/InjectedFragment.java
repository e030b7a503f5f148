package com.minonia.android.dagger.tools;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * A support Fragment whose members are injected when it is attached.
 */
public abstract class InjectedFragment extends Fragment {

    @Override
    public void onAttach(Context context) {
        ((InjectedApplication) context.getApplicationContext()).inject(this);
        super.onAttach(context);
    }
}
