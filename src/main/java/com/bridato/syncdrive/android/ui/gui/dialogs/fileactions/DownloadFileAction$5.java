package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

/**
 * The first action of a batch that finds the queue idle starts a fresh status display.
 */
class DownloadFileAction$5 implements Runnable {

   final DownloadFileAction action;

   DownloadFileAction$5(DownloadFileAction action) {
      this.action = action;
   }

   @Override
   public void run() {
      this.action.transferStatusUtils.reset();
   }
}
