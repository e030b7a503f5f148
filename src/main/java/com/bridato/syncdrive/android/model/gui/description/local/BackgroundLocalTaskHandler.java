package com.bridato.syncdrive.android.model.gui.description.local;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.LocalFileBrowserFactory;
import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.bridato.syncdrive.android.model.util.PlayNowHandler;
import com.minonia.storage.factory.FileFactory;
import com.minonia.util.Log;
import javax.inject.Provider;

public class BackgroundLocalTaskHandler {
    public BackgroundLocalTaskHandler() {
    }
    public BackgroundLocalTaskHandler(LocalDescriptionHelper arg0, Log arg1, LocalFileBrowserFactory arg2, LocalDescriptionFactory arg3, LocalDetailDescriptionFactory arg4, Provider<PlayNowHandler> arg5, FileFactory arg6, PermissionManager arg7) {
    }
}
