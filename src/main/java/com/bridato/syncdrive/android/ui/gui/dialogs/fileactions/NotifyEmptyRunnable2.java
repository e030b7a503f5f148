/*
 * Posted to the main thread when execute finds too little free space; it reports cancellation to
 * the action's listeners.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

class NotifyEmptyRunnable2 implements Runnable {

   final DownloadFileAction action;

   NotifyEmptyRunnable2(DownloadFileAction action) {
      super();
      this.action = action;
   }

   @Override
   public void run() {
      this.action.notifyListenersCancelled();
   }
}
