/*
 * Creates BackgroundLocalTaskHandler instances that all share one set of injected collaborators
 * held by this singleton. Each create call builds a fresh handler, either standalone or bound to a
 * request-queue listener and the request being served. The dependencies are passed through
 * unchanged, and PlayNowHandler travels as a Provider rather than an instance.
 */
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

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Because the factory is a singleton, every handler it creates receives the same collaborator
 * instances stored in these final fields.
 */
@Singleton
public class BackgroundLocalTaskHandlerFactoryImpl implements BackgroundLocalTaskHandlerFactory {

    private final LocalDescriptionHelper mDescriptionHelper;
    private final Log mLog;
    private final LocalFileBrowserFactory mFileBrowserFactory;
    private final LocalDescriptionFactory mDescriptionFactory;
    private final LocalDetailDescriptionFactory mDetailDescriptionFactory;
    /**
     * Kept as a Provider so each handler can obtain a PlayNowHandler itself instead of receiving
     * one fixed instance at construction.
     */
    private final Provider<PlayNowHandler> mPlayNowHandlerProvider;
    private final FileFactory mFileFactory;
    private final PermissionManager mPermissionManager;

    @Inject
    public BackgroundLocalTaskHandlerFactoryImpl(final LocalDescriptionHelper descriptionHelper,
                                                 final Log log,
                                                 final LocalFileBrowserFactory fileBrowserFactory,
                                                 final LocalDescriptionFactory descriptionFactory,
                                                 final LocalDetailDescriptionFactory detailDescriptionFactory,
                                                 final Provider<PlayNowHandler> playNowHandlerProvider,
                                                 final FileFactory fileFactory,
                                                 final PermissionManager permissionManager) {
        mDescriptionHelper = descriptionHelper;
        mLog = log;
        mFileBrowserFactory = fileBrowserFactory;
        mDescriptionFactory = descriptionFactory;
        mDetailDescriptionFactory = detailDescriptionFactory;
        mPlayNowHandlerProvider = playNowHandlerProvider;
        mFileFactory = fileFactory;
        mPermissionManager = permissionManager;
    }

    /**
     * Returns a new handler on every call, so handlers do not share per-task state through this
     * factory.
     */
    @Override
    public final BackgroundLocalTaskHandler createHandler() {
        return new BackgroundLocalTaskHandler(mDescriptionHelper, mLog, mFileBrowserFactory,
                mDescriptionFactory, mDetailDescriptionFactory, mPlayNowHandlerProvider, mFileFactory, mPermissionManager);
    }

    /**
     * Use this variant when the handler must report back to the request queue: the listener and
     * the request it is serving are handed over with the shared dependencies.
     */
    @Override
    public final BackgroundLocalTaskHandler createHandlerWithListener(
            OnRequestDoneListener<DescriptionContainer<DescriptionItem>, LocalDataEndPointImpl.LocalModelRequestParam<QueryDto>> queueListener,
            ModelRequest<DescriptionContainer<DescriptionItem>, LocalDataEndPointImpl.LocalModelRequestParam<QueryDto>> currentRequest) {
        // The listener and request go between the provider and the file factory in the argument
        // order, unlike the plain variant.
        return new BackgroundLocalTaskHandler(mDescriptionHelper, mLog, mFileBrowserFactory,
                mDescriptionFactory, mDetailDescriptionFactory, mPlayNowHandlerProvider, queueListener, currentRequest, mFileFactory, mPermissionManager);
    }

}
