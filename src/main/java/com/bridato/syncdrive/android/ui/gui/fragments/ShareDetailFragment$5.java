/*
 * Handles the outcome of removing the share chosen from the options menu; onOptionsItemSelected
 * creates this handler and passes it to the confirm listener. onPreExecute builds and shows a
 * fresh progress dialog, and onFail dismisses it and posts a toast. onSuccess broadcasts
 * SHARE_UPDATE_ACTION and then finishes the host activity.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;
import android.content.Intent;

import com.bridato.syncdrive.android.ui.R;
import com.minonia.cloudshare.ShareModelException;
import com.minonia.cloudshare.ShareRequestResult;
import com.minonia.cloudshare.ShareResultHandler;
import com.minonia.cloudshare.containers.AbstractCursorDescriptionItem;

class ShareDetailFragment$5 implements ShareResultHandler
{
    final ShareDetailFragment fragment;

    final Activity activity;

    final AbstractCursorDescriptionItem item;

    ShareDetailFragment$5(ShareDetailFragment fragment, Activity activity, AbstractCursorDescriptionItem abstractCursorDescriptionItem) {
        this.fragment = fragment;
        this.activity = activity;
        this.item = abstractCursorDescriptionItem;
    }

    @Override
    public void onFail(ShareModelException error) {
        // Uses the activity captured at construction rather than calling getActivity.
        this.fragment.mDialogFactory.dismissOnUiThread(this.activity, this.fragment.dialog);
        ShareDetailFragment$5$1 toastTask = new ShareDetailFragment$5$1(this);
        this.activity.runOnUiThread(toastTask);
    }

    @Override
    public void onPreExecute() {
        // initDialog replaces the fragment's dialog field, and the new dialog is the one shown.
        this.fragment.initDialog();
        this.fragment.mDialogFactory.showOnUiThread(this.activity, this.fragment.dialog);
    }

    @Override
    public void onSuccess(ShareRequestResult result) {
        // onSuccess reads the activity again, so a detached fragment skips the broadcast and the
        // finish.
        Activity act = this.fragment.getActivity();
        if (act != null) {
            this.fragment.mDialogFactory.rememberDialog(act, this.fragment.dialog, null, R.string.qJ);
            // A resource flag decides whether the extra background thread starts.
            if (act.getResources().getBoolean(R.bool.f)) {
                new Thread(new ShareDetailFragment$5$2(this, act)).start();
            }
            act.sendBroadcast(new Intent("com.bridato.syncdrive.android.ui.gui.fragments.SHARE_UPDATE_ACTION"));
            act.finish();
        }
    }
}
