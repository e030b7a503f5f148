/*
 * Serves media and folder list queries from the UI through one RequestsQueue named "Remote", and
 * acts as that queue's listener. The queue calls onExecute, onFinished and onCancel. onExecute
 * sends selection-type queries to a new CachedDescriptionNexusTask and all others to the single
 * CachedDescriptionTask, which was given the same queue. Most get methods put in a default
 * SortInfoDto when sorting is missing and then call requestItems. Deletes, details, download
 * permission and playlist deletions skip the queue and start their own task at once. Concurrent
 * mode is fixed when the object is built.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl;

import android.os.Bundle;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.RemoteDataEndPoint;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.CachedDescriptionTask;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.DeleteAsyncTask;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.DeletePlaylistTaskFactory;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.DownloadPermissionTask;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.util.SelectionHandler;
import com.bridato.syncdrive.android.model.workers.FileController;
import com.minonia.android.transport.requestqueue.RequestsQueue;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinitionParameters;
import com.minonia.android.vault.sync.VaultSyncManager;
import com.minonia.android.vault.sync.dv.dto.SortInfoDto;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.Path;
import com.minonia.containers.detail.DetailDescriptionItem;
import com.minonia.util.Log;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RemoteDataEndPointImpl implements RemoteDataEndPoint, RequestsQueue.OnTaskListener<DescriptionContainer<DescriptionItem>, ListQueryDto> {

    private final Log log;

    /**
     * Copied from the config once, in the constructor; a later change to the setting has no effect
     * on this instance.
     */
    private final boolean isConcurrentEnabled;

    private final DeletePlaylistTaskFactory deletePlaylistTaskFactory;

    final FileController fileController;

    final SelectionHandler selectionHandler;

    /**
     * Built once in the constructor and shared with cachedDescriptionTask, so both the list
     * requests and their execution go through the same queue.
     */
    private RequestsQueue<DescriptionContainer<DescriptionItem>, ListQueryDto> mQueue;

    private final CachedDescriptionTask cachedDescriptionTask;

    @Inject
    public RemoteDataEndPointImpl(FileController fileController,
            ApiConfigManager apiConfigurationManager, Log log,
            VaultSyncManager vaultSyncManager, DeletePlaylistTaskFactory deletePlaylistTaskFactory,
            SelectionHandler selectionHandler) {
        super();
        this.fileController = fileController;
        this.log = log;
        this.deletePlaylistTaskFactory = deletePlaylistTaskFactory;
        // The two modes build the queue with different size arguments. Only concurrent mode also
        // sets a waiting-request limit of 6 and a timeout of 5000.
        if (apiConfigurationManager.isConcurrentQueriesEnabled()) {
            isConcurrentEnabled = true;
            mQueue = new RequestsQueue<DescriptionContainer<DescriptionItem>, ListQueryDto>(this.log, 4, 16, false, true, this);
            mQueue.setMaxWaitingRequests(6);
            mQueue.setTimeout(5000);
        } else {
            isConcurrentEnabled = false;
            mQueue = new RequestsQueue<DescriptionContainer<DescriptionItem>, ListQueryDto>(this.log, 10, 30, false, true, this);
        }
        mQueue.setName("Remote");
        // Receives the same concurrency flag, then is bound to the queue before any request can be
        // added.
        this.cachedDescriptionTask = new CachedDescriptionTask(this.fileController, vaultSyncManager, this.log,
                apiConfigurationManager.isConcurrentQueriesEnabled());
        this.cachedDescriptionTask.setRequestsQueue(mQueue);
        this.selectionHandler = selectionHandler;
    }

    @Override
    public final void release() {
        if (cachedDescriptionTask != null) {
            cachedDescriptionTask.release();
        }
    }

    @Override
    public final void requestItems(ListQueryDto params, ListGuiCallback<DescriptionContainer<DescriptionItem>> callback) {
        if (isConcurrentEnabled) {
            // -1 means the query sets no limit of its own
            int allowedConcurrentDownloads = 4;
            if (params.getMaxAllowedConcurrentQueries() != -1) {
                allowedConcurrentDownloads = params.getMaxAllowedConcurrentQueries();
            }
            mQueue.setMaxConcurrentRequests(allowedConcurrentDownloads);
            mQueue.addRequest(new RequestsQueue.ModelRequest<>(callback, params, allowedConcurrentDownloads
                    , params.getAllowedCancelQuery(), RequestsQueue.RequestPriorityType.TIMESTAMP));
        } else {
            mQueue.addRequest(new RequestsQueue.ModelRequest<>(callback,
                    params, RequestsQueue.RequestPriorityType.TIMESTAMP));
        }
    }

    @Override
    public final void getPictures(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback) {
        if (pParams.getSorting() == null) {
            pParams.setSorting(new SortInfoDto());

        }
        requestItems(pParams, pCallback);
    }

    @Override
    public final void getPictureAlbums(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback) {
        if (pParams.getSorting() == null) {
            pParams.setSorting(new SortInfoDto());

        }
        requestItems(pParams, pCallback);
    }

    @Override
    public final void getVideos(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback) {
        if (pParams.getSorting() == null) {
            pParams.setSorting(new SortInfoDto());

        }
        requestItems(pParams, pCallback);
    }

    @Override
    public final void getVideoPlaylists(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback) {
        if (pParams.getSorting() == null) {
            pParams.setSorting(new SortInfoDto());

        }
        requestItems(pParams, pCallback);
    }

    @Override
    public final void getSongs(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback) {
        if (pParams.getSorting() == null) {
            pParams.setSorting(new SortInfoDto());
        }
        requestItems(pParams, pCallback);
    }

    @Override
    public final void getSongPlaylists(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback) {
        if (pParams.getSorting() == null) {
            pParams.setSorting(new SortInfoDto());
        }
        requestItems(pParams, pCallback);
    }

    @Override
    public final void getDocuments(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback) {
        if (pParams.getSorting() == null) {
            pParams.setSorting(new SortInfoDto());
        }
        requestItems(pParams, pCallback);
    }

    @Override
    public final void getFolders(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback) {
        if (pParams.getSorting() == null) {
            pParams.setSorting(new SortInfoDto());
        }
        requestItems(pParams, pCallback);
    }

    @Override
    public final void getGallery(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback) {
        if (pParams.getSorting() == null) {
            pParams.setSorting(new SortInfoDto());
        }
        requestItems(pParams, pCallback);
    }

    @Override
    public final void getGalleryAlbums(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback) {
        if (pParams.getSorting() == null) {
            pParams.setSorting(new SortInfoDto());
        }
        requestItems(pParams, pCallback);
    }

    @Override
    public final void getArtists(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback) {
        if (pParams.getSorting() == null) {
            pParams.setSorting(new SortInfoDto());
        }
        requestItems(pParams, pCallback);
    }

    @Override
    public final void getAlbums(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback) {
        if (pParams.getSorting() == null) {
            pParams.setSorting(new SortInfoDto());
        }
        requestItems(pParams, pCallback);
    }

    @Override
    public final void getGenres(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback) {
        if (pParams.getSorting() == null) {
            pParams.setSorting(new SortInfoDto());
        }
        requestItems(pParams, pCallback);
    }

    @Override
    public final void requestPlaylistItems(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback) {
        if (pParams.getSorting() == null) {
            pParams.setSorting(new SortInfoDto());
        }
        requestItems(pParams, pCallback);
    }

    @Override
    public final void getContacts(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> callback) {

    }

    @Override
    public final void getMessages(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCalback) {

    }

    @Override
    public final void getCallLogs(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback) {

    }

    @Override
    public final void delete(ItemQueryDto pParams, GuiCallback<Path> pCallback) {
        new DeleteAsyncTask(log, fileController, pParams, pCallback).execute();
    }

    @Override
    public final void delete(QueryDto pParams, GuiCallback<Path> pCallback) {
        new DeleteAsyncTask(log, fileController, pParams, pCallback).execute();
    }

    @Override
    public final void delete(ArrayList<ItemQueryDto> pParams, GuiCallback<Bundle> pCallback) {
        new DeleteAsyncTask(log, fileController, pParams, pCallback).execute();
    }

    @Override
    public final void getFavorites(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback) {
        if (pParams.getSorting() == null) {
            pParams.setSorting(new SortInfoDto());
        }
        requestItems(pParams, pCallback);
    }

    @Override
    public final void getSharedItems(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback) {
        if (pParams.getSorting() == null) {
            pParams.setSorting(new SortInfoDto());
        }
        requestItems(pParams, pCallback);
    }

    @Override
    public final void getFolderItems(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback) {
        if (pParams.getSorting() == null) {
            pParams.setSorting(new SortInfoDto());
        }
        requestItems(pParams, pCallback);
    }

    @Override
    public final void getAlbumItems(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback) {
        if (pParams.getSorting() == null) {
            pParams.setSorting(new SortInfoDto());
        }
        requestItems(pParams, pCallback);
    }

    @Override
    public final void getArtistAlbums(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback) {
        if (pParams.getSorting() == null) {
            pParams.setSorting(new SortInfoDto());
        }
        requestItems(pParams, pCallback);
    }

    @Override
    public final void getArtistSongs(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback) {
        if (pParams.getSorting() == null) {
            pParams.setSorting(new SortInfoDto());
        }
        requestItems(pParams, pCallback);
    }

    @Override
    public final void getGenreSongs(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback) {
        if (pParams.getSorting() == null) {
            pParams.setSorting(new SortInfoDto());
        }
        requestItems(pParams, pCallback);
    }

    @Override
    public final void getAlbumSongs(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback) {
        if (pParams.getSorting() == null) {
            pParams.setSorting(new SortInfoDto());
        }
        requestItems(pParams, pCallback);
    }

    @Override
    public final void getPlaylistVideos(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback) {
        if (pParams.getSorting() == null) {
            pParams.setSorting(new SortInfoDto());
        }
        requestItems(pParams, pCallback);
    }

    @Override
    public final void getItemDetails(ItemQueryDto pParams, GuiCallback<DetailDescriptionItem> pCallback) {
        new GetDetailDescriptionTask(this, log, pCallback, pParams).execute();
    }

    @Override
    public final void checkDownloadPermission(long pParams, GuiCallback<Boolean> pCallback, boolean flag) {
        new DownloadPermissionTask(log, fileController, null, pParams, pCallback, true).execute();
    }

    @Override
    public final void deletePlaylistDefinitions(ArrayList<PlaylistDefinitionParameters> pViews, GuiCallback<Boolean> pCallback) {
        deletePlaylistTaskFactory.create(pViews, pCallback).execute();
    }

    @Override
    public final void deletePlaylistDefinition(PlaylistDefinitionParameters pView, GuiCallback<Boolean> pCallback) {
        ArrayList<PlaylistDefinitionParameters> views = new ArrayList<PlaylistDefinitionParameters>();
        views.add(pView);
        deletePlaylistDefinitions(views, pCallback);
    }

    @Override
    public final void onExecute(RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto> model) {
        model.setRequestState(RequestsQueue.RequestState.READY);
        ListQueryDto listQueryDto = model.getParams();
        if (listQueryDto != null && ("PICTURE_SELECTED".equals(listQueryDto.getTypeOfItem()) ||
                "PICTURE_ALBUMS_SELECTED".equals(listQueryDto.getTypeOfItem()) ||
                "VIDEO_SELECTED".equals(listQueryDto.getTypeOfItem()) ||
                "VIDEO_PLAYLIST_SELECTED".equals(listQueryDto.getTypeOfItem()) ||
                "GALLERY_SELECTED".equals(listQueryDto.getTypeOfItem()) ||
                "GALLERY_ALBUMS_SELECTED".equals(listQueryDto.getTypeOfItem()) ||
                "SONG_SELECTED".equals(listQueryDto.getTypeOfItem()) ||
                "SONG_PLAYLIST_SELECTED".equals(listQueryDto.getTypeOfItem()) ||
                "FOLDERS_SELECTED".equals(listQueryDto.getTypeOfItem()) ||
                "DOCUMENT_SELECTED".equals(listQueryDto.getTypeOfItem()))) {
            // The queue stores the callback untyped, so it is cast back to the list callback type
            // that requestItems put in.
            ListGuiCallback<DescriptionContainer<DescriptionItem>> callback =
                    (ListGuiCallback<DescriptionContainer<DescriptionItem>>) model.getCallback();
            new CachedDescriptionNexusTask(this, this.log, callback).execute(listQueryDto);
        } else {
            this.cachedDescriptionTask.startRequest(model);
        }
    }

    @Override
    public final void onFinished(RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto> model) {

        cachedDescriptionTask.onRequestFinished(model);
    }

    @Override
    public final boolean onCancel(RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto> model) {

        cachedDescriptionTask.cancel();
        return true;
    }

    @Override
    public final void getUnsortedItems(ListQueryDto params, ListGuiCallback<DescriptionContainer<DescriptionItem>> callback) {
        requestItems(params, callback);
    }

    @Override
    public final void getLocalItems(ListQueryDto params, ListGuiCallback<DescriptionContainer<DescriptionItem>> callback) {
        //Nothing to do here
    }

    @Override
    public final void enqueueListRequest(ListQueryDto params, ListGuiCallback<DescriptionContainer<DescriptionItem>> callBack) {
        mQueue.addRequest(new RequestsQueue.ModelRequest<>(callBack, params, RequestsQueue.RequestPriorityType.TIMESTAMP));
    }

    @Override
    public final int getRequestCount() {
        return cachedDescriptionTask.getRequestCount();
    }

    @Override
    public final void getRecentItems(ListQueryDto params, ListGuiCallback<DescriptionContainer<DescriptionItem>> callback) {
        if (params.getSorting() == null) {
            params.setSorting(new SortInfoDto());
        }
        requestItems(params, callback);
    }

    @Override
    public final void getGalleryItems(ListQueryDto params, ListGuiCallback<DescriptionContainer<DescriptionItem>> callback) {
        if (params.getSorting() == null) {
            params.setSorting(new SortInfoDto());
        }
        requestItems(params, callback);
    }

    @Override
    public final void getPlaylistPictures(ListQueryDto params, ListGuiCallback<DescriptionContainer<DescriptionItem>> callback) {
        if (params.getSorting() == null) {
            params.setSorting(new SortInfoDto());
        }
        requestItems(params, callback);
    }

    @Override
    public final void getVideoPlaylistItems(ListQueryDto params, ListGuiCallback<DescriptionContainer<DescriptionItem>> callback) {
        if (params.getSorting() == null) {
            params.setSorting(new SortInfoDto());
        }
        requestItems(params, callback);
    }

    @Override
    public final void getDocumentFolders(ListQueryDto params, ListGuiCallback<DescriptionContainer<DescriptionItem>> callback) {
        if (params.getSorting() == null) {
            params.setSorting(new SortInfoDto());
        }
        requestItems(params, callback);
    }
}
