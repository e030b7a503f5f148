/*
 * Declares the cloud-backed DataEndPoint over DescriptionItem. It offers typed list requests that
 * each take a ListQueryDto and report a DescriptionContainer of items to a ListGuiCallback. It
 * also has three delete overloads, playlist-definition deletes and a download permission check
 * answered with a Boolean. Every request returns void and hands its outcome only to its callback.
 * release and getRequestCount are the only members that take no callback.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints;

import android.os.Bundle;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.minonia.android.vault.playlists.dv.api.PlaylistDefinitionParameters;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.Path;

import java.util.ArrayList;

/**
 * The cloud's lists and details: the typed listings, deletes, and the download permission check.
 */
public interface RemoteDataEndPoint extends DataEndPoint<DescriptionItem> {

    void release();

    /**
     * Each get method from here on takes a ListQueryDto and reports a container of DescriptionItem
     * to its ListGuiCallback; they differ by the kind of item the name gives.
     */
    void getPictureAlbums(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback);

    void getVideos(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback);

    void getVideoPlaylists(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback);

    void getSongs(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback);

    void getSongPlaylists(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback);

    void getDocuments(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback);

    void getFolders(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback);

    void getGallery(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback);

    void getGalleryAlbums(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback);

    void getArtists(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback);

    void getAlbums(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback);

    void getGenres(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback);

    /**
     * Same shape as the other getters; its page arrives through the callback, not as a return
     * value.
     */
    void getContacts(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> callback);

    void getMessages(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCalback);

    void getCallLogs(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback);

    /**
     * Deletes by one item query; the outcome arrives as a Path through the callback.
     */
    void delete(ItemQueryDto pParams, GuiCallback<Path> pCallback);

    /**
     * Takes the general QueryDto instead of an item query, and likewise answers with a Path.
     */
    void delete(QueryDto pParams, GuiCallback<Path> pCallback);

    /**
     * For a list of item queries the answer is a single Bundle rather than a Path, so one callback
     * covers the whole batch.
     */
    void delete(ArrayList<ItemQueryDto> pParams, GuiCallback<Bundle> pCallback);

    void getFavorites(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback);

    void getSharedItems(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback);

    void getFolderItems(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback);

    void getAlbumItems(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback);

    void getArtistAlbums(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback);

    void getArtistSongs(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback);

    void getGenreSongs(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback);

    void getAlbumSongs(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback);

    void getPlaylistVideos(ListQueryDto pParams, ListGuiCallback<DescriptionContainer<DescriptionItem>> pCallback);

    /**
     * The first argument is a plain long, not a query object, and the answer comes back as a
     * Boolean through the callback.
     */
    void checkDownloadPermission(long pParams, GuiCallback<Boolean> pCallback, boolean flag);

    /**
     * One Boolean answer covers the whole list of definitions; the single form below takes one
     * definition and answers the same way.
     */
    void deletePlaylistDefinitions(ArrayList<PlaylistDefinitionParameters> pViews, GuiCallback<Boolean> pCallback);

    void deletePlaylistDefinition(PlaylistDefinitionParameters pView, GuiCallback<Boolean> pCallback);

    /**
     * From here on the list methods name their parameter params and their callback callback, but
     * keep the same ListQueryDto and ListGuiCallback shape.
     */
    void getUnsortedItems(ListQueryDto params, ListGuiCallback<DescriptionContainer<DescriptionItem>> callback);

    void getLocalItems(ListQueryDto params, ListGuiCallback<DescriptionContainer<DescriptionItem>> callback);

    /**
     * Takes the same query and callback types as the typed getters but names no item kind.
     */
    void enqueueListRequest(ListQueryDto params, ListGuiCallback<DescriptionContainer<DescriptionItem>> callBack);

    /**
     * Returns its count as an int directly rather than through a callback.
     */
    int getRequestCount();

    void getRecentItems(ListQueryDto params, ListGuiCallback<DescriptionContainer<DescriptionItem>> callback);

    void getGalleryItems(ListQueryDto params, ListGuiCallback<DescriptionContainer<DescriptionItem>> callback);

    void getVideoPlaylistItems(ListQueryDto params, ListGuiCallback<DescriptionContainer<DescriptionItem>> callback);

    void getDocumentFolders(ListQueryDto params, ListGuiCallback<DescriptionContainer<DescriptionItem>> callback);
}
