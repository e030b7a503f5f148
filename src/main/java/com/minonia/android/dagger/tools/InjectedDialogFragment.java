package com.minonia.android.dagger.tools;

import android.content.Context;
import android.support.v4.app.DialogFragment;

/**
 * A support DialogFragment whose members are injected when it is attached.
 */
public abstract class InjectedDialogFragment extends DialogFragment {

    @Override
    public void onAttach(Context context) {
        ((InjectedApplication) context.getApplicationContext()).inject(this);
        super.onAttach(context);
    }
}
