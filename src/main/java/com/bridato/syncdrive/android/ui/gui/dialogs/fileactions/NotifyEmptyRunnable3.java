/*
 * Posted to the main thread when execute rejects the file as too large; it reports cancellation to
 * the action's listeners.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

class NotifyEmptyRunnable3 implements Runnable {

   final DownloadFileAction action;

   NotifyEmptyRunnable3(DownloadFileAction action) {
      super();
      this.action = action;
   }

   @Override
   public void run() {
      this.action.notifyListenersCancelled();
   }
}
