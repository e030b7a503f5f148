/*
 * Gathers the local media items that a backup should upload. getDescriptionItems walks the
 * configured sync options, taking every option for an OTA backup and only the enabled ones
 * otherwise. For media options it queries the description factory through collectItems, applying
 * exclude paths, file sizes and a duplicate check on file names. Documents come from a local file
 * browser instead. A cancelled sync stops the scan and resets the backup progress, state and
 * status through SyncUtils.
 */
package com.bridato.syncdrive.android.model.util.sync;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.LocalFileBrowser;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.LocalFileBrowserFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionHelper;
import com.minonia.containers.DescriptionItem;
import com.minonia.storage.configuration.ExcludePathsHelper;
import com.minonia.storage.configuration.ExcludePathsHelper.ContentType;
import com.minonia.storage.configuration.PathsConfig;
import com.minonia.storage.factory.FileFactory;
import com.minonia.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class LocalDescriptionItemsUtils {

    private final PathsConfig pathsConfig;
    final SyncState syncState;
    private final Log log;
    private final Context context;
    private final ApiConfigManager apiConfigManager;
    private final SyncUtils syncUtils;
    private final FileFactory fileFactory;
    private final LocalFileBrowserFactory fileBrowserFactory;
    private final LocalDescriptionFactory descriptionFactory;
    private final LocalDescriptionHelper descriptionHelper;
    private final ExcludePathsHelper excludePathsHelper;
    private final SyncConfigurationPrefHelper syncConfigHelper;

    @Inject
    public LocalDescriptionItemsUtils(final Log log,
                                      final ExcludePathsHelper excludePathsHelper,
                                      final SyncConfigurationPrefHelper syncConfigHelper,
                                      final ApiConfigManager apiConfigManager,
                                      final LocalDescriptionFactory descriptionFactory,
                                      final LocalDescriptionHelper descriptionHelper,
                                      final FileFactory fileFactory,
                                      final SyncState syncState,
                                      final LocalFileBrowserFactory fileBrowserFactory,
                                      final SyncUtils syncUtils,
                                      final Context context,
                                      final PathsConfig pathsConfig) {
        this.log = log;
        this.excludePathsHelper = excludePathsHelper;
        this.syncConfigHelper = syncConfigHelper;
        this.apiConfigManager = apiConfigManager;
        this.descriptionFactory = descriptionFactory;
        this.descriptionHelper = descriptionHelper;
        this.fileFactory = fileFactory;
        this.syncState = syncState;
        this.fileBrowserFactory = fileBrowserFactory;
        this.syncUtils = syncUtils;
        this.context = context;
        this.pathsConfig = pathsConfig;
    }

    /**
     * An interroger pour retourner la liste des DescriptionItems des SHP devant etre synchronise
     */
    public final List<DescriptionItem> getDescriptionItems(final boolean isOtaBackupType) {

        // One query object is shared by all options, so a type set for an earlier option stays in
        // effect unless a later branch sets a new one.
        final ListQueryDto queryDto = new ListQueryDto();
        // Stays null when no option qualifies, so callers get null rather than an empty list.
        List<DescriptionItem> descItems = null;

        // Exclude paths are only applied when this is not an OTA backup,
        // so they are refreshed only in that case.
        if (!isOtaBackupType) {
            excludePathsHelper.refreshExcludePaths(pathsConfig);
        }

        // Options are visited in SYNC_OPTIONS order, which decides when the document branch below
        // is reached.
        for (int index = 0; index < SyncConfigurationPrefHelper.SYNC_OPTIONS.length; ++index) {
            final String syncOption = SyncConfigurationPrefHelper.SYNC_OPTIONS[index];
            if (isOtaBackupType || syncConfigHelper.isSyncEnabled(syncOption)) {
                ContentType excludePathsContentType = null;

                if (descItems == null) {
                    descItems = new ArrayList<>();
                }
                // diversification of the flow depending on the type of file to exclude.
                if ("photos.sync".equals(syncOption) && apiConfigManager.shouldFilterPictures()) {
                    queryDto.setTypeOfItem("PICTURE");
                } else if ("videos.sync".equals(syncOption) &&  apiConfigManager.shouldFilterVideos()) {
                    queryDto.setTypeOfItem("MOVIE");
                } else if ("music.sync".equals(syncOption) && apiConfigManager.shouldFilterSongs()) {
                    queryDto.setTypeOfItem("SONG");
                } else if ("document.sync".equals(syncOption) && apiConfigManager.shouldFilterDocuments()) {
                    queryDto.setTypeOfItem("DOCUMENT");
                }

                if ("document.sync".equals(syncOption)) {
                    // With document.sync the method returns at once, so any option after it in
                    // SYNC_OPTIONS is not visited.
                    final LocalFileBrowser localFileBrowser = fileBrowserFactory.create(true);
                    AccessFilter filter = new AccessFilter() {
                        @Override
                        public boolean accept(final File file) {
                            // OTA backups accept every file; other backups only accept files the
                            // file factory reports as readable.
                            return isOtaBackupType || fileFactory.isReadable(file);
                        }
                    };
                    localFileBrowser.setFilter(filter);
                    final List<DescriptionItem> localItems;
                    // Cancellation is honoured only for non-OTA backups; it resets the sync state,
                    // and items already gathered for earlier options are still returned.
                    if (!isOtaBackupType && syncState.isCancelled()) {
                        resetSyncState();
                        localItems = null;
                    } else {
                        localItems = localFileBrowser.getItems();
                    }

                    if (localItems != null) {
                        descItems.addAll(localItems);
                    }
                    // An empty result becomes null, matching the case where no option was enabled.
                    if (descItems.size() == 0) {
                        descItems = null;
                    }
                    return descItems;
                } else {
                    if ("photos.sync".equals(syncOption)){
                        excludePathsContentType = ContentType.PICTURES;
                    } else if ("videos.sync".equals(syncOption)){
                        excludePathsContentType = ContentType.VIDEOS;
                    }else if ("music.sync".equals(syncOption)){
                        excludePathsContentType = ContentType.MUSIC;
                    }else {
                        excludePathsContentType = ContentType.DOCUMENTS;
                    }
                    collectItems(descItems, queryDto, excludePathsContentType, isOtaBackupType);
                }
            }
        }
        return descItems;
    }

    private void collectItems(final List<DescriptionItem> descItems,
                              final ListQueryDto queryDto,
                              final ContentType excludePathsContentType,
                              final boolean isOtaSyncType) {
        Cursor cr;
        try {
        // A ModelException leaves the cursor null, so this option adds nothing.
        cr = descriptionFactory.query(context, queryDto);
        } catch (ModelException e) {
            cr = null;
        }
        try {
            if (cr != null && cr.getCount() > 0) {
                // Tracks file names for this call only, so duplicates across different options are
                // not caught.
                Set<String> dupAvoid = new HashSet<String>();
                // Moves from before the first row to the first row; the count check above ensures
                // that row exists.
                cr.moveToNext();
                DescriptionItem descItem;
                while (!cr.isAfterLast()) {
                    // A non-OTA cancel resets state and returns early. Items added so far stay in
                    // the list, and the finally block still closes the cursor.
                    if (!isOtaSyncType && syncState.isCancelled()) {
                        resetSyncState();
                        return;
                    }
                    descItem = descriptionFactory.createItem(cr, queryDto, context, false);
                    if (descItem != null) {
                        if (!TextUtils.isEmpty(descItem.getLocalFilePath())
                                && (isOtaSyncType || !excludePathsHelper.isExcluded(descItem.getLocalFilePath(), excludePathsContentType, pathsConfig))) {
                            final String localFilePath = descItem
                                    .getLocalFilePath();
                            // Stays -1 for a missing file, so only a positive on-disk length
                            // replaces the size the item already carries; a zero-byte file keeps
                            // it too.
                            long fileSize = -1;
                            File f = fileFactory.create(localFilePath);
                            if (f.exists()) {
                                fileSize = f.length();
                            }
                            if (fileSize > 0) {
                                descItem.getContentType().setSize(fileSize);
                            }

                            // Duplicates are detected by file name, not path, so a second "a.jpg"
                            // in another folder is dropped.
                            if (!dupAvoid.contains(descItem.getFileName())) {
                                descItems.add(descItem);
                                dupAvoid.add(descItem.getFileName());
                            }
                        }
                    }
                    cr.moveToNext();
                }
            }
        } finally {
            descriptionHelper.closeCursor(cr);
        }
    }

    /**
     * Clears backup progress, state and status together after a cancel.
     */
    final void resetSyncState() {
        syncUtils.resetBackupProgress();
        syncUtils.resetBackupState();
        syncUtils.resetBackupStatus();
    }
}
