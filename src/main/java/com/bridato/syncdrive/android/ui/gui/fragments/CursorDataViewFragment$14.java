/*
 * Handles the result of removing a share for one item. onPreExecute shows the progress dialog.
 * onSuccess remembers that dialog with R.string.qJ while the fragment is attached, and when
 * R.bool.f is true it starts a thread to delete the local rows. It then either removes the item
 * from the adapter and defers the dismiss, or dismisses at once when the item is not listed.
 * onFail dismisses the dialog and posts a toast on the UI thread.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;

import com.bridato.syncdrive.android.ui.R;
import com.minonia.cloudshare.ShareModelException;
import com.minonia.cloudshare.ShareRequestResult;
import com.minonia.cloudshare.ShareResultHandler;
import com.minonia.cloudshare.containers.AbstractCursorDescriptionItem;

class CursorDataViewFragment$14 implements ShareResultHandler {
    final Activity activity;
    final AbstractCursorDescriptionItem item;
    final CursorDataViewFragment fragment;

    CursorDataViewFragment$14(CursorDataViewFragment cursorDataViewFragment, Activity activity, AbstractCursorDescriptionItem abstractCursorDescriptionItem) {
        this.fragment = cursorDataViewFragment;
        this.activity = activity;
        this.item = abstractCursorDescriptionItem;
    }

    @Override
    public void onSuccess(ShareRequestResult shareRequestResult) {
        // Uses the fragment's current activity rather than the stored one, so a detached fragment
        // (null activity) skips the dialog update and the local cleanup, but still updates the
        // list state.
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            this.fragment.mDialogFactory.rememberDialog(activity, this.fragment.progressDialog, null, R.string.qJ);
            if (activity.getResources().getBoolean(R.bool.f)) {
                // The content resolver deletes run on a new thread, so the provider work stays off
                // the callback's thread.
                new Thread(new CursorDataViewFragment$14$2(this, activity)).start();
            }
        }
        // Gives -1 both when there is no adapter and when the item is not in it. Either case falls
        // through to an immediate dismiss.
        int position = this.fragment.adapter != null ? this.fragment.adapter.getPosition(this.item) : -1;
        if (position != -1) {
            if (this.fragment.adapter != null) {
                this.fragment.adapter.removeItem(position);
                // Once the row is removed, the progress dialog is left open and the flag records
                // that dismissing it is still due.
                this.fragment.delayedDismissDialog = true;
                return;
            }
            return;
        }
        // The item was not listed, so no list update follows: the dialog closes now and the
        // deferred flag is cleared.
        this.fragment.mDialogFactory.dismissDialog(true);
        this.fragment.delayedDismissDialog = false;
    }

    @Override
    public void onFail(ShareModelException shareModelException) {
        // On failure the activity captured at creation is used, not getActivity(), for both the
        // dismiss and the toast post.
        this.fragment.mDialogFactory.dismissOnUiThread(this.activity, this.fragment.progressDialog);
        this.activity.runOnUiThread(new CursorDataViewFragment$14$1(this));
    }

    /**
     * Runs before the request: it marks a delete as in progress and shows the progress dialog
     * on the UI thread.
     */
    @Override
    public void onPreExecute() {
        this.fragment.setDeleteInProgress();
        this.fragment.mDialogFactory.showOnUiThread(this.activity, this.fragment.progressDialog);
    }
}
