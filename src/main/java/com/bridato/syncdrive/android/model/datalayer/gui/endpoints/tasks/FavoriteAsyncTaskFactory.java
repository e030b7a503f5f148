package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFileManager;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteFileAction;
import com.minonia.containers.DescriptionItem;
import java.util.List;

public class FavoriteAsyncTaskFactory {
    public RemoteFileManager create(List<DescriptionItem> arg0, boolean arg1, FavoriteFileAction arg2) {
        return null;
    }
}
