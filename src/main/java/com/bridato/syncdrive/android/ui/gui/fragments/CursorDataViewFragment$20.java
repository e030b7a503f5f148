/*
 * Reloads the fragment's shareAdapter when a broadcast with the share-update action arrives. Other
 * actions and a missing adapter are ignored.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


 class CursorDataViewFragment$20 extends BroadcastReceiver
{

    CursorDataViewFragment$20(CursorDataViewFragment fragment)
    {
        super();
        this$0 = fragment;
    }

    public void onReceive(Context context, Intent intent)
    {
        // Comparing from the constant's side means a null action simply fails to match.
        if ("com.bridato.syncdrive.android.ui.gui.fragments.SHARE_UPDATE_ACTION".equals(intent.getAction()))
        {
            if (this$0.shareAdapter != null)
            {
                this$0.shareAdapter.reloadData();
            }
        }
    }

    final CursorDataViewFragment this$0;
}
