package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileActionListener;

/**
 * A listener waiting for the download of one path.
 */
class DownloadFileAction$Listener {

   final String pathKey;
   final FileActionListener listener;

   DownloadFileAction$Listener(String pathKey, FileActionListener listener) {
      this.pathKey = pathKey;
      this.listener = listener;
   }
}
