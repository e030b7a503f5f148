/*
 * Posted in MODE 2 once a local path is resolved; it hands localPath to matching listeners and
 * removes the action from activeActions.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

class NotifyLocalPathRunnable implements Runnable {

   final DownloadFileAction action;

   NotifyLocalPathRunnable(DownloadFileAction action) {
      super();
      this.action = action;
   }

   @Override
   public void run() {
      this.action.notifyListenersFinished(this.action.arguments.getString("localPath"));
   }
}
