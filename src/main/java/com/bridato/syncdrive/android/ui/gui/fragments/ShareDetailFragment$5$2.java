package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;

import com.torsavio.android.sync.provider.ContactsCloud;

/**
 * After a share is removed, the contacts and groups it brought into the cloud contacts go too.
 * The groups are deleted even when the contacts delete fails; failures are logged.
 */
class ShareDetailFragment$5$2 implements Runnable
{
    final ShareDetailFragment$5 handler;
    final Activity activity;

    ShareDetailFragment$5$2(ShareDetailFragment$5 handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void run() {
        String[] shareUid = new String[]{this.handler.item.getContentToken()};
        try {
            this.activity.getContentResolver().delete(ContactsCloud.Contacts.CONTENT_URI, "share_uid = ? ", shareUid);
        } catch (Exception e) {
            this.handler.fragment.mLog.e("ShareDetailFragment", "contacts of share not deleted", e);
        }
        try {
            this.activity.getContentResolver().delete(ContactsCloud.Groups.CONTENT_URI, "share_uid = ? ", shareUid);
        } catch (Exception e) {
            this.handler.fragment.mLog.e("ShareDetailFragment", "groups of share not deleted", e);
        }
    }
}
