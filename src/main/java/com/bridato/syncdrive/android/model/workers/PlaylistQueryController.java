package com.bridato.syncdrive.android.model.workers;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import java.util.List;

public class PlaylistQueryController {
    @javax.inject.Inject
    public PlaylistQueryController() {
    }

    public DescriptionContainer<DescriptionItem> queryPlaylists(ListQueryDto arg0, ListGuiCallback arg1) {
        return null;
    }
    public List<DescriptionItem> c(ListQueryDto arg0) throws ModelException {
        return null;
    }
}
