/*
 * First reads the file names of the device's pictures, movies and songs from its media store, then
 * pages through a repository search for image, video and audio content, PAGE_SIZE items at a time.
 * Each cloud file goes into one shared MediaRestoreScanState: as null when its name is already on
 * the device, or as a description item otherwise. The state is published after every page. The
 * loop stops on cancel, an empty page, a short page, or once the scanned count reaches the total,
 * and the state or the caught exception becomes the result that onPostExecute routes.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.SearchManager;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionFactory;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.minonia.android.vault.sync.dv.api.FileNode;
import com.minonia.android.vault.sync.dv.queries.FolderDetailQueryParameters;
import com.minonia.android.vault.sync.dv.queries.ItemRepositoryQuery;
import com.minonia.android.vault.sync.dv.queries.SearchQueryItem;
import com.minonia.android.vault.sync.dv.resp.SearchResult;
import com.minonia.util.Log;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The restore scan: pages through the photos, videos and songs of a cloud repository and keeps
 * those the device's media store does not hold (by file name), reporting its progress after each
 * page.
 */
public class AllMediaScanTask extends AsyncTask<Void, MediaRestoreScanState, Object> {

    /**
     * The search expression sent with every page request.
     */
    static final String MEDIA_QUERY = "(contentType:image/* OR contentType:video/* OR contentType:audio/*)";
    static final int PAGE_SIZE = 50;

    private final Context context;
    private final SearchManager searchManager;
    private final RemoteDescriptionFactory remoteDescriptionFactory;
    private final LocalDescriptionFactory localDescriptionFactory;
    private final AbstractGuiCallback callback;
    private final String repository;

    public AllMediaScanTask(Log log, Context context, SearchManager searchManager,
            RemoteDescriptionFactory remoteDescriptionFactory, LocalDescriptionFactory localDescriptionFactory,
            AbstractGuiCallback callback, String repository) {
        super(log);
        this.context = context;
        this.searchManager = searchManager;
        this.remoteDescriptionFactory = remoteDescriptionFactory;
        this.localDescriptionFactory = localDescriptionFactory;
        this.callback = callback;
        this.repository = repository;
    }

    @Override
    protected Object doInBackground(Void... params) {
        try {
            Set<String> onDevice = deviceFileNames();
            MediaRestoreScanState state = new MediaRestoreScanState();
            ItemRepositoryQuery repositoryQuery = new ItemRepositoryQuery();
            repositoryQuery.setRepoName(repository);
            // isCancelled is checked only between pages, so a cancel takes effect after the
            // current search call returns.
            for (int page = 1; !isCancelled(); page++) {
                FolderDetailQueryParameters query = new FolderDetailQueryParameters();
                query.setSearchQuery(new SearchQueryItem(MEDIA_QUERY));
                // Page 1 asks from item 1, page 2 from item 51 and page 3 from item 101, each for
                // 50 items.
                query.setPage(1 + (page - 1) * PAGE_SIZE); // DV pages by the first item's number
                query.setCount(PAGE_SIZE);
                SearchResult result = searchManager.searchItems(repositoryQuery, query);
                List<FileNode> files = result == null ? null : result.getFiles();
                if (files == null || files.isEmpty()) {
                    break;
                }
                // The total is refreshed from every page, so progress reflects the latest count in
                // the results.
                state.setTotalCount(result.getTotalCount());
                for (FileNode file : files) {
                    // Matching uses the bare file name only. A cloud file counts as present
                    // whenever any device file has that name, whatever folder either one sits in.
                    state.addScanned(onDevice.contains(file.getName()) ? null
                            : remoteDescriptionFactory.createFileItem(file, false));
                }
                publishProgress(state);
                // A page shorter than 50 ends the scan even if the scanned count is below the
                // total. With a total of 120, the third page holds 20 items and the loop stops
                // there.
                if (state.getScannedCount() >= result.getTotalCount() || files.size() < PAGE_SIZE) {
                    break;
                }
            }
            // The same state object that was published during the scan is returned as the final
            // result.
            return state;
        } catch (ModelException e) {
            // Failures come back as the result object rather than being thrown, so onPostExecute
            // can tell them apart with instanceof.
            return e;
        } catch (RuntimeException e) {
            return e;
        }
    }

    /** The names of the photos, videos and songs the device holds. */
    private Set<String> deviceFileNames() throws ModelException {
        Set<String> names = new HashSet<String>();
        // One media store query is made per type. A null cursor skips that type rather than
        // failing the scan.
        for (String type : new String[] {"PICTURE", "MOVIE", "SONG"}) {
            ListQueryDto queryDto = new ListQueryDto();
            queryDto.setTypeOfItem(type);
            Cursor cursor = localDescriptionFactory.query(context, queryDto);
            if (cursor == null) {
                continue;
            }
            try {
                // A cursor without the DATA column throws IllegalArgumentException, which
                // doInBackground catches and returns as the error.
                int data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                while (cursor.moveToNext()) {
                    if (cursor.getString(data) != null) {
                        // Only the last path segment is kept: "/sdcard/DCIM/a.jpg" gives "a.jpg".
                        // Rows with null data are skipped.
                        names.add(new File(cursor.getString(data)).getName());
                    }
                }
            } finally {
                // The cursor is closed in finally, so an exception while reading rows does not
                // leave it open.
                cursor.close();
            }
        }
        return names;
    }

    @Override
    protected void onProgressUpdate(MediaRestoreScanState... states) {
        // Only the first state is forwarded; publishProgress here always passes exactly one.
        callback.onProgress(states[0]);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof Exception) {
            callback.onError((Exception) result);
        } else {
            callback.onSuccess(result);
        }
    }
}
