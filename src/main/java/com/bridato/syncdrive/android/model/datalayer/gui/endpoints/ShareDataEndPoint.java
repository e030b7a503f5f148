/*
 * Exposes a share query that takes a ShareQueryDto and an AbstractGuiCallback expecting a list of
 * ShareDescriptionItem; it holds no state.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ShareQueryDto;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import java.util.List;

public class ShareDataEndPoint {
    public void queryShares(ShareQueryDto query, AbstractGuiCallback<List<ShareDescriptionItem>> callback) {
        
    }
}
