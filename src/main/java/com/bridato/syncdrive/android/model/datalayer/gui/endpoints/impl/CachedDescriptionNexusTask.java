/*
 * Pairs a RemoteDataEndPointImpl, a log and a list callback of DescriptionItem containers with a
 * ListQueryDto given to execute; it declares no fields, and a no-argument constructor is also
 * offered.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.util.Log;

public class CachedDescriptionNexusTask {
    public CachedDescriptionNexusTask() {
    }
    public CachedDescriptionNexusTask(RemoteDataEndPointImpl endPoint, Log log, ListGuiCallback<DescriptionContainer<DescriptionItem>> callback) {
    }
    public void execute(ListQueryDto listQueryDto) {
        
    }
}
