package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.EmptyAction;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileActionListener;

/**
 * Tells the listener, on the main looper, that a local item's device path could not be found.
 */
class DownloadFileAction$2 implements Runnable {

   final DownloadFileAction action;
   final FileActionListener listener;

   DownloadFileAction$2(DownloadFileAction action, FileActionListener listener) {
      this.action = action;
      this.listener = listener;
   }

   @Override
   public void run() {
      this.listener.onFileAction(new EmptyAction(this.action.arguments, 5));
   }
}
