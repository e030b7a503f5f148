package com.bridato.syncdrive.android.model.workers;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;

public class RepositoryQueryController {
    @javax.inject.Inject
    public RepositoryQueryController() {
    }

    public DescriptionContainer<DescriptionItem> queryRepository(ListQueryDto arg0, ListGuiCallback arg1) {
        return null;
    }
}
