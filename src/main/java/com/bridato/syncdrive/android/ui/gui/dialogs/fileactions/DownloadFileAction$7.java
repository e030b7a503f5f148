package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

/**
 * Shows a download error through the progress handler on the main looper.
 */
class DownloadFileAction$7 implements Runnable {

   final DownloadFileAction action;
   final String errorCode;

   DownloadFileAction$7(DownloadFileAction action, String errorCode) {
      this.action = action;
      this.errorCode = errorCode;
   }

   @Override
   public void run() {
      this.action.progressHandler.onMessage(this.errorCode);
   }
}
