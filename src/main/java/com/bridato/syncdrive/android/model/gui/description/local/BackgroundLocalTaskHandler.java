/*
 * Gathers the device's own items for a list query. getLocalItems first checks storage permission
 * and then branches on the type of item: documents come from a file browser, song groups from
 * getSongGroups, and picture, movie and song lists from one media store cursor per kind. The
 * description factory turns each row into an item, and the kinds are merged newest first. The
 * album, artist or genre column that songGroupColumn picks both filters song lists and keys the
 * groups. The description helper closes every cursor, even when reading fails.
 */
package com.bridato.syncdrive.android.model.gui.description.local;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.LocalDataEndPointImpl;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.LocalFileBrowserFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper;
import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.bridato.syncdrive.android.model.util.PlayNowHandler;
import com.minonia.android.transport.requestqueue.OnRequestDoneListener;
import com.minonia.android.transport.requestqueue.RequestsQueue.ModelRequest;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.SongGroupsDescriptionItem;
import com.minonia.storage.factory.FileFactory;
import com.minonia.util.Log;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Provider;

/**
 * Runs a local query in the background; made with a queue listener and the current request, it
 * reports that request's end to the queue.
 */
public class BackgroundLocalTaskHandler {
    /**
     * The listener and request of the queued local request; both are null when the handler is
     * built through either shorter constructor.
     */
    final OnRequestDoneListener<DescriptionContainer<DescriptionItem>, LocalDataEndPointImpl.LocalModelRequestParam<QueryDto>> queueListener;
    final ModelRequest<DescriptionContainer<DescriptionItem>, LocalDataEndPointImpl.LocalModelRequestParam<QueryDto>> currentRequest;

    public BackgroundLocalTaskHandler() {
        this(null, null, null, null, null, null, null, null, null, null);
    }
    public BackgroundLocalTaskHandler(LocalDescriptionHelper descriptionHelper, Log log, LocalFileBrowserFactory fileBrowserFactory, LocalDescriptionFactory descriptionFactory, LocalDetailDescriptionFactory detailDescriptionFactory, Provider<PlayNowHandler> playNowHandlerProvider, FileFactory fileFactory, PermissionManager permissionManager) {
        this(descriptionHelper, log, fileBrowserFactory, descriptionFactory, detailDescriptionFactory, playNowHandlerProvider, null, null, fileFactory, permissionManager);
    }

    public BackgroundLocalTaskHandler(LocalDescriptionHelper descriptionHelper, Log log, LocalFileBrowserFactory fileBrowserFactory,
            LocalDescriptionFactory descriptionFactory, LocalDetailDescriptionFactory detailDescriptionFactory,
            Provider<PlayNowHandler> playNowHandlerProvider,
            OnRequestDoneListener<DescriptionContainer<DescriptionItem>, LocalDataEndPointImpl.LocalModelRequestParam<QueryDto>> queueListener,
            ModelRequest<DescriptionContainer<DescriptionItem>, LocalDataEndPointImpl.LocalModelRequestParam<QueryDto>> currentRequest,
            FileFactory fileFactory, PermissionManager permissionManager) {
        this.queueListener = queueListener;
        this.currentRequest = currentRequest;
        this.descriptionHelper = descriptionHelper;
        this.fileBrowserFactory = fileBrowserFactory;
        this.descriptionFactory = descriptionFactory;
        this.permissionManager = permissionManager;
    }

    /**
     * Closes each cursor this class opens.
     */
    private final LocalDescriptionHelper descriptionHelper;
    private final LocalFileBrowserFactory fileBrowserFactory;
    private final LocalDescriptionFactory descriptionFactory;
    /**
     * Gates getLocalItems: without storage permission it returns an empty list.
     */
    private final PermissionManager permissionManager;

    /**
     * The device's own items of the query's kind, newest first: documents from its storage,
     * pictures, videos and songs (all, or one album's, artist's or genre's) from the media store (a
     * gallery holds pictures and videos), and the songs' albums, artists and genres. None without
     * storage access, nor for other kinds.
     */
    public List<DescriptionItem> getLocalItems(Context context, ListQueryDto query) throws ModelException {
        List<DescriptionItem> items = new ArrayList<DescriptionItem>();
        String type = query.getTypeOfItem();
        // This check comes before the type is looked at, so without permission even documents give
        // an empty, modifiable list.
        if (!permissionManager.hasStoragePermission()) {
            return items;
        }
        if (QueryLogicHelper.isDocuments(type)) {
            // Documents are returned in the file browser's order and skip the date sort below.
            items.addAll(fileBrowserFactory.create(true).getItems());
            return items;
        }
        if (QueryLogicHelper.isSongGroupType(type)) {
            // Song groups come back ordered by name, not by date.
            return getSongGroups(context, type);
        }
        // Gallery is tested first, so a type it accepts reads both pictures and movies even if a
        // later test would accept it too. Any other type gives no kinds, and the method then
        // returns an empty list.
        String[] kinds = QueryLogicHelper.isGalleryType(type) ? new String[] {"PICTURE", "MOVIE"}
                : QueryLogicHelper.isPictureType(type) ? new String[] {"PICTURE"}
                : QueryLogicHelper.isMovieType(type) ? new String[] {"MOVIE"}
                : QueryLogicHelper.isSongType(type) ? new String[] {"SONG"} : new String[0];
        // The songs of one album, artist or genre (its name), or of any of the group names.
        String column = songGroupColumn(type);
        String name = "SONG_WITH_SPECIFIC_ARTIST".equals(type) ? query.getArtistName() : query.getCollectionName();
        // groupNames win over the single name: groupNames [A, B] select the songs whose column
        // holds A or B. When neither is set, names is null, the factory adds no filter, and every
        // song of the kind is read. For non-song types the column is null, so the names are
        // ignored.
        List<String> names = query.groupNames != null && !query.groupNames.isEmpty() ? query.groupNames
                : TextUtils.isEmpty(name) ? null : Collections.singletonList(name);
        for (String kind : kinds) {
            // A fresh query is made for each kind because createItem picks the item's class from
            // the query's type; passing a gallery query itself would turn movies into picture
            // items.
            ListQueryDto kindQuery = new ListQueryDto();
            kindQuery.setTypeOfItem(kind);
            Cursor cursor = descriptionFactory.query(context, kind, column, names);
            try {
                // The factory may return a null cursor, which this loop treats as having no rows.
                while (cursor != null && cursor.moveToNext()) {
                    DescriptionItem item = descriptionFactory.createItem(cursor, kindQuery, context, false);
                    // A row whose file path is null gives no item and is skipped.
                    if (item != null) {
                        items.add(item);
                    }
                }
            } finally {
                // The close sits in finally, so the cursor is closed even when createItem throws.
                descriptionHelper.closeCursor(cursor);
            }
        }
        // Each cursor was ordered on its own, so this sort merges the kinds: a movie last modified
        // on day 5 comes before a picture from day 3. createItem gives every item a creation date
        // from its file, so none of these dates is null.
        Collections.sort(items, new Comparator<DescriptionItem>() {
            @Override
            public int compare(DescriptionItem a, DescriptionItem b) {
                return b.getCreationDate().compareTo(a.getCreationDate());
            }
        });
        return items;
    }

    /** The media store's column of a song's album, artist or genre, by the group or group's songs the type names. */
    static String songGroupColumn(String type) {
        // For example, ALBUMS and SONG_WITH_SPECIFIC_ALBUM both give the album column, while any
        // other type, such as PICTURE, gives null, which means no group filter.
        return "ALBUMS".equals(type) || "SONG_WITH_SPECIFIC_ALBUM".equals(type) ? MediaStore.Audio.AudioColumns.ALBUM
                : "ARTISTS".equals(type) || "SONG_WITH_SPECIFIC_ARTIST".equals(type) ? MediaStore.Audio.AudioColumns.ARTIST
                : "GENRES".equals(type) || "SONG_WITH_SPECIFIC_GENRE".equals(type) ? MediaStore.Audio.AudioColumns.GENRE : null;
    }

    /** The device's albums, artists or genres, by name, each from its songs (an album by their artist). */
    private List<DescriptionItem> getSongGroups(Context context, String type) throws ModelException {
        String column = songGroupColumn(type);
        // A TreeMap keyed by name orders the groups by String order, which is case-sensitive
        // ("Zed" comes before "abba"), and holds each name once.
        Map<String, DescriptionItem> groups = new TreeMap<String, DescriptionItem>();
        // No values are passed, so every song is read, newest first, as the factory orders them.
        Cursor cursor = descriptionFactory.query(context, "SONG", column, null);
        try {
            while (cursor != null && cursor.moveToNext()) {
                // The column is in the cursor because query adds any non-null column to the
                // columns it reads.
                String name = cursor.getString(cursor.getColumnIndexOrThrow(column));
                // Null names are left out, and a name seen again is skipped; since rows come
                // newest first, the newest song with a given name sets up its group.
                if (name != null && !groups.containsKey(name)) {
                    SongGroupsDescriptionItem group = new SongGroupsDescriptionItem(type);
                    group.setCollectionName(name);
                    group.setTitle(name);
                    group.setDisplayedTitle(name);
                    if ("ALBUMS".equals(type)) {
                        // The artist column is readable because query adds it alongside any group
                        // column, so an album's author is the artist of its newest song.
                        group.setAuthor(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST)));
                    }
                    groups.put(name, group);
                }
            }
        } finally {
            descriptionHelper.closeCursor(cursor);
        }
        return new ArrayList<DescriptionItem>(groups.values());
    }
}
