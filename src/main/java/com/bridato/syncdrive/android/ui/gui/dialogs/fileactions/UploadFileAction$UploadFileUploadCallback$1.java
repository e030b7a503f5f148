/*
 * Runnable that onComplete starts on its own thread to persist the snapshot of uploaded items
 * through LocalDataEndPoint under the "lastupload" key.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import java.util.ArrayList;

class UploadFileAction$UploadFileUploadCallback$1 implements Runnable {
    UploadFileAction$UploadFileUploadCallback$1(UploadFileAction$UploadFileUploadCallback callback, ArrayList arrayList) {
        this.callback = callback;
        list = arrayList;
    }

    @Override
	public void run() {
    	// Runs off the calling thread, so onComplete does not wait for the save.
    	callback.uploadAction.localDataEndPoint.saveDescriptionItems(callback.uploadAction.context, list, "lastupload");
    }

    final UploadFileAction$UploadFileUploadCallback callback;
    final ArrayList list;
}
