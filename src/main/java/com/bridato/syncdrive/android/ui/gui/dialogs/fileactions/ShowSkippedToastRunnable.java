/*
 * Posted by onFinished once the queue is empty. It shows the callback's toastMessage as a short
 * toast, unless the owner has no item, the item is hidden or the message is empty, as after a
 * failed single download.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.text.TextUtils;
import android.widget.Toast;

class ShowSkippedToastRunnable implements Runnable {

   final DownloadFileActionCallback owner;

   ShowSkippedToastRunnable(DownloadFileActionCallback owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void run() {
      if((this.owner.owner.item != null) && !this.owner.owner.item.isHiddenFile() && (!TextUtils.isEmpty(this.owner.toastMessage))) {
         this.owner.owner.toastFactory.makeToast(this.owner.toastMessage, Toast.LENGTH_SHORT).show();
      }
   }
}
