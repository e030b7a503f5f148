package com.bridato.syncdrive.android.ui.gui.fragments;

import android.view.View;


 class CursorDataViewFragment$7
    implements android.view.View.OnClickListener
{

    CursorDataViewFragment$7(CursorDataViewFragment fragment)
    {
        super();
        this$0 = fragment;
    }

    /**
     * This listener changes no state. A click does nothing.
     */
    public void onClick(View view)
    {
    }

    final CursorDataViewFragment this$0;
}
