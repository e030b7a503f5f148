package com.bridato.syncdrive.android.model.datalayer.api.dv.user;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.NewPlaylistTask;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlayNowTask;
import com.bridato.syncdrive.android.model.transport.UploadFileTask;

public class RemoteFileManagerFactory {
    public PlayNowTask create(UploadFileTask arg0, boolean arg1, boolean arg2, boolean arg3) {
        return null;
    }
}
