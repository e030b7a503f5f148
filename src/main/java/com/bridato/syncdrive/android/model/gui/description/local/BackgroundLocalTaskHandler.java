package com.bridato.syncdrive.android.model.gui.description.local;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.LocalDataEndPointImpl;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.LocalFileBrowserFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.bridato.syncdrive.android.model.util.PlayNowHandler;
import com.minonia.android.transport.requestqueue.OnRequestDoneListener;
import com.minonia.android.transport.requestqueue.RequestsQueue.ModelRequest;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.storage.factory.FileFactory;
import com.minonia.util.Log;
import javax.inject.Provider;

/**
 * Runs a local query in the background; made with a queue listener and the current request, it
 * reports that request's end to the queue.
 */
public class BackgroundLocalTaskHandler {
    final OnRequestDoneListener<DescriptionContainer<DescriptionItem>, LocalDataEndPointImpl.LocalModelRequestParam<QueryDto>> queueListener;
    final ModelRequest<DescriptionContainer<DescriptionItem>, LocalDataEndPointImpl.LocalModelRequestParam<QueryDto>> currentRequest;

    public BackgroundLocalTaskHandler() {
        this(null, null, null, null, null, null, null, null, null, null);
    }
    public BackgroundLocalTaskHandler(LocalDescriptionHelper arg0, Log arg1, LocalFileBrowserFactory arg2, LocalDescriptionFactory arg3, LocalDetailDescriptionFactory arg4, Provider<PlayNowHandler> arg5, FileFactory arg6, PermissionManager arg7) {
        this(arg0, arg1, arg2, arg3, arg4, arg5, null, null, arg6, arg7);
    }

    public BackgroundLocalTaskHandler(LocalDescriptionHelper descriptionHelper, Log log, LocalFileBrowserFactory fileBrowserFactory,
            LocalDescriptionFactory descriptionFactory, LocalDetailDescriptionFactory detailDescriptionFactory,
            Provider<PlayNowHandler> playNowHandlerProvider,
            OnRequestDoneListener<DescriptionContainer<DescriptionItem>, LocalDataEndPointImpl.LocalModelRequestParam<QueryDto>> queueListener,
            ModelRequest<DescriptionContainer<DescriptionItem>, LocalDataEndPointImpl.LocalModelRequestParam<QueryDto>> currentRequest,
            FileFactory fileFactory, PermissionManager permissionManager) {
        this.queueListener = queueListener;
        this.currentRequest = currentRequest;
    }
}
