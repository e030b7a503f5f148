/*
 * Runs on a background thread after a share is removed. It deletes the local contact rows, then
 * the group rows, whose share_uid equals the removed item's content token. Each delete has its own
 * try block, so a failure in the first still lets the second run, and any exception from either is
 * swallowed.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;

import com.torsavio.android.sync.provider.ContactsCloud.Contacts;
import com.torsavio.android.sync.provider.ContactsCloud.Groups;

class CursorDataViewFragment$14$2 implements Runnable {
    final Activity activity;
    final CursorDataViewFragment$14 handler;

    CursorDataViewFragment$14$2(CursorDataViewFragment$14 cursorDataViewFragment14, Activity activity) {
        this.handler = cursorDataViewFragment14;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The token is passed as a selection argument bound to "?", so the provider binds the
            // value instead of splicing it into the where clause.
            this.activity.getContentResolver().delete(Contacts.CONTENT_URI, "share_uid = ? ", new String[]{this.handler.item.getContentToken()});
        } catch (IllegalArgumentException e) {
        } catch (Exception e) {
        }
        try {
            this.activity.getContentResolver().delete(Groups.CONTENT_URI, "share_uid = ? ", new String[]{this.handler.item.getContentToken()});
        } catch (IllegalArgumentException e) {
        } catch (Exception e) {
        }
    }
}
