package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import com.minonia.containers.DescriptionItem;

/**
 * AlertActivity cancel button for state 8 of a background upload: the same as the manual one.
 */
class UploadFileAction$5 extends UploadFileAction$3 {

    UploadFileAction$5(UploadFileAction action, DescriptionItem item) {
        super(action, item);
    }
}
