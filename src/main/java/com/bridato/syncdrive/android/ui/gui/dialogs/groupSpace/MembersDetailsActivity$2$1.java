/*
 * Runnable that holds a $2 callback and a loaded group space item, and when run passes the
 * callback's activity and that item to MembersDetailsActivity.displayMembers.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.groupSpace;

import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;

class MembersDetailsActivity$2$1 implements Runnable {
    final  MembersDetailsActivity$2           callback;
    final  IPDGroupspaceItem                  item;

    MembersDetailsActivity$2$1(MembersDetailsActivity$2 o, IPDGroupspaceItem item){
        callback = o;
        this.item = item;
    }

    @Override
    public void run() {
        MembersDetailsActivity.displayMembers(callback.activity, item);
    }
}
