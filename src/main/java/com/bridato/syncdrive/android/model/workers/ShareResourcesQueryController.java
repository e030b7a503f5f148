package com.bridato.syncdrive.android.model.workers;

import com.bridato.syncdrive.android.model.ModelException;
import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;
import java.util.List;

public class ShareResourcesQueryController {
    @javax.inject.Inject
    public ShareResourcesQueryController() {
    }

    public List<ShareResourceDescriptionItem> a(String arg0, String arg1, String arg2, int arg3, boolean arg4) throws ModelException {
        return null;
    }
}
