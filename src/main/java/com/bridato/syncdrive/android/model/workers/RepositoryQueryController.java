package com.bridato.syncdrive.android.model.workers;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;

public class RepositoryQueryController {
    public Object queryRepository(ListQueryDto arg0, ListGuiCallback arg1) {
        return null;
    }
}
