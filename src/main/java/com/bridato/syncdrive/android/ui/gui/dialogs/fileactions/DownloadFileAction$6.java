package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.widget.Toast;

/**
 * Shows the batch's download toast on the main looper, unless the item is hidden.
 */
class DownloadFileAction$6 implements Runnable {

   final DownloadFileAction action;
   final String message;

   DownloadFileAction$6(DownloadFileAction action, String message) {
      this.action = action;
      this.message = message;
   }

   @Override
   public void run() {
      if(this.action.item == null || !this.action.item.isHiddenFile()) {
         this.action.toastFactory.makeToast(this.message, Toast.LENGTH_SHORT).show();
      }
   }
}
