/*
 * Makes BackgroundLocalTaskHandler instances. createHandler takes nothing, while
 * createHandlerWithListener takes the queue listener and the request being run, which match the
 * two values that the handler's longest constructor keeps in its listener and request fields.
 */
package com.bridato.syncdrive.android.model.gui.description.local;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.LocalDataEndPointImpl;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.minonia.android.transport.requestqueue.OnRequestDoneListener;
import com.minonia.android.transport.requestqueue.RequestsQueue;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;

public interface BackgroundLocalTaskHandlerFactory {
    BackgroundLocalTaskHandler createHandler();
    BackgroundLocalTaskHandler createHandlerWithListener(OnRequestDoneListener<DescriptionContainer<DescriptionItem>, LocalDataEndPointImpl.LocalModelRequestParam<QueryDto>> queueListener, RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, LocalDataEndPointImpl.LocalModelRequestParam<QueryDto>> currentRequest);
}
