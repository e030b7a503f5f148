package com.bridato.syncdrive.android.ui.gui.fragments;

import android.view.View;

import com.minonia.util.Log;

 class CursorDataViewFragment$7
    implements android.view.View.OnClickListener
{

    CursorDataViewFragment$7(CursorDataViewFragment fragment)
    {
        super();
        this$0 = fragment;
    }

    /**
     * This listener changes no state. A click only reads the fragment's logger.
     */
    public void onClick(View view)
    {
        Log log = this$0.mLog;
    }

    final CursorDataViewFragment this$0;
}
