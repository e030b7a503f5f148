/*
 * Shows a header for a song collection: a large album art image, a title and an item count, and
 * starts a "play now" task when the art is clicked. onCreate builds a default song query, then
 * readArguments fills it and the count, title and art path from the fragment arguments, and
 * onCreateView repeats the title, count and art steps once the views exist. The art comes from the
 * argument path when one is given, otherwise from the first adapter item that has one. Remote art
 * goes through a LocalCacheValidator whose callbacks either use a local file, ask the thumbnail
 * cache, or queue an AdHocDownloader download that ends in setAlbumArt. A DataSetObserver on the
 * adapter keeps the count and the art in step with the list contents.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.bridato.syncdrive.android.model.transport.AdHocDownloader.AdHocDownloaderCallback;
import com.bridato.syncdrive.android.model.util.BundleHelper;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator.LocalCacheValidatorListener;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidatorFactory;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.AbstractDescriptionItemAdapter;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTask;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskFactory;
import com.minonia.android.vault.sync.dv.dto.SortInfoDto;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.Path;
import com.minonia.containers.SongDescriptionItem;
import com.minonia.containers.SongGroupsDescriptionItem;
import com.minonia.storage.factory.FileFactory;
import com.minonia.storage.file.manager.LocalFileManager;
import com.minonia.thumbnails.PictureHelper;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType;
import com.minonia.thumbnails.ThumbnailRetryHash;

import javax.inject.Inject;

public class AlbumArtHeaderFragment extends AbstractBaseFragment implements View.OnClickListener, Constants,
        LocalCacheValidatorListener {

    @Inject
    PictureHelper mPictureHelper;
    @Inject
    AddCollectionToPlayNowTaskFactory mAddCollectionToPlayNowTaskFactory;
    @Inject
    LocalCacheValidatorFactory mLocalCacheValidatorFactory;
    @Inject
    BundleHelper mBundleHelper;
    @Inject
    AdHocDownloader mAdHocDownloader;
    @Inject
    ThumbnailRetryHash mThumbnailRetryHash;
    @Inject
    ThumbnailCacheManagerProvider mThumbnailCacheManagerProvider;
    @Inject
    LocalFileManager mLocalFileManager;

    @Inject
    FileFactory mFileFactory;

    /**
     * Count shown until the adapter reports one; after that the observer shows the adapter's total
     * count instead.
     */
    protected int elementCount = 0;
    /**
     * Only compared with "ALBUM_WITH_SPECIFIC_ARTIST" to choose the count text; any other value,
     * including the empty default, uses the generic items string.
     */
    protected String itemType = "";
    /**
     * When empty, art is taken from the adapter items; when it starts with "http", loadArtwork
     * wraps it in a placeholder song item so it can be loaded as remote art.
     */
    protected String albumArtPath = "";

    protected TextView countView;

    protected TextView titleView;

    protected ImageView albumArtView;

    protected ImageView thumbnailView;

    protected AbstractDescriptionItemAdapter<DescriptionItem> adapter;

    protected AddCollectionToPlayNowTask playNowTask;

    /**
     * Set by loadAlbumArt once an item is passed in, and nothing in this class clears it, so
     * loadArtFromItems requests art at most once per fragment instance.
     */
    private boolean artLoadRequested = false;

    /**
     * Holds the validator while a remote art check is pending; onLocalCacheReady clears it, and
     * onLocalCacheError clears it only when the local file is found.
     */
    protected LocalCacheValidator cacheValidator;

    /**
     * Filled by onCreate and readArguments and passed unchanged to the play-now task; its item
     * type also chooses which title updateTitle shows.
     */
    protected ListQueryDto query;

    private String playlistName = null;

    protected DataSetObserver dataSetObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            // Runs on every adapter change, but once artLoadRequested is set this call does
            // nothing and only the count is refreshed.
            loadArtFromItems();

            updateCount(adapter.getTotalCount());
        }
    };

    /**
     * Receives the AdHocDownloader result queued by onLocalCacheReady and shows the downloaded
     * file through setAlbumArt; errors are answered with false and nothing else.
     */
    private AdHocDownloaderCallback<Path> downloaderCallback = new AdHocDownloaderCallback<Path>() {
        public void downloadStarted(DescriptionItem item, String contentToken) {
        }

        @Override
        public void onSuccess(Path result, Bundle params) {
            setAlbumArt(albumArtView, result.getFilePath());
        }

        @Override
        public boolean onError(Exception exception, Bundle params) {
            return false;
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The default query lists songs sorted by title, then name, both ascending; readArguments
        // overwrites the type, mode and names whenever arguments are present.
        query = new ListQueryDto();
        query.setTypeOfItem("SONG");
        SortInfoDto sort = new SortInfoDto();
        sort.setField("title,name");
        sort.setSortType("asc,asc");
        query.setSorting(sort);

        // At this point the views do not exist yet, so the count, title and image steps inside
        // readArguments do nothing and onCreateView repeats them.
        readArguments(getArguments());
    }

    /**
     * Public so it can be called again with new arguments; a call made after the view exists also
     * updates the visible count, title and art click handling.
     */
    public final void readArguments(Bundle arguments) {
        if (arguments != null) {
            elementCount = arguments.getInt("number_of_elements");
            albumArtPath = arguments.getString("album_art_path");
            // Mode falls back to 1 when the key is missing, and mode 1 is the only mode that makes
            // the art clickable.
            query.setMode(arguments.getInt("MODE", 1));
            // The same "adapter_type" value feeds both the query's item type and itemType, so the
            // title and the count text follow it.
            query.setTypeOfItem(arguments.getString("adapter_type"));
            itemType = arguments.getString("adapter_type");
            query.setCollectionName(arguments.getString("collection_name"));
            query.setArtistName(arguments.getString("artist_name"));
            playlistName = arguments.getString("playlist_name");
            updateCount(elementCount);
            loadArtwork();

            updateTitle();
            // Mode 1 sets the click handler and a square placeholder image; any other mode removes
            // the click handler and clears the thumbnail image.
            if (albumArtView != null) {
                if (query.getMode() == 1) {
                    albumArtView.setOnClickListener(this);

                    Activity activity = getActivity();
                    if (activity != null) {
                        Bitmap bitmap = null;
                        Bitmap scaled = null;
                        // The same dimension is used as the width and height for loading and for
                        // scaling, so the drawable is always square.
                        final int imageSize = getResources().getDimensionPixelSize(R.dimen.album_art_size);

                        try {
                            // This can happen if a device runs out of memory.
                            bitmap = mPictureHelper.loadResourceBitmap(activity, R.drawable.album_art_placeholder,
                                    imageSize, imageSize);
                        } catch (OutOfMemoryError e) {
                        }

                        // When loading failed, including by running out of memory, nothing is set
                        // and the view keeps its current image.
                        if (bitmap != null) {
                            try {
                                scaled = Bitmap.createScaledBitmap(bitmap, imageSize, imageSize, true);
                                BitmapDrawable bd = new BitmapDrawable(getResources(), scaled);
                                albumArtView.setImageDrawable(bd);
                            } catch (OutOfMemoryError error) {
                                // This can happen if a device runs out of memory.
                                showPlaceholder();
                            }
                        }
                    } else {
                        // Without an activity the placeholder resource is set directly, skipping
                        // the scaled bitmap.
                        showPlaceholder();
                    }
                } else {
                    albumArtView.setOnClickListener(null);
                    thumbnailView.setImageBitmap(null);
                }
            }
        }
    }

    /**
     * Sets the placeholder from resources; running out of memory leaves the view as it was.
     */
    private void showPlaceholder() {
        if (albumArtView != null) {
            try {
                albumArtView.setImageResource(R.drawable.album_art_placeholder);
            } catch (OutOfMemoryError error) {
                // This can happen if a device runs out of memory.
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops the adapter from calling back into this fragment, and clearing
        // adapter makes loadArtFromItems a no-op from then on.
        if (adapter != null) {
            if (dataSetObserver != null) {
                adapter.unregisterDataSetObserver(dataSetObserver);
            }
        }

        adapter = null;

        // Stops any running play-now task so it does not outlive the fragment.
        cancelPlayNowTask();
        super.onDestroy();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.album_art_header, null);
        albumArtView = (ImageView) view.findViewById(R.id.album_art);
        // Set on every view creation; a later readArguments call with a mode other than 1 removes
        // it again.
        albumArtView.setOnClickListener(this);

        thumbnailView = (ImageView) view.findViewById(R.id.album_art_thumbnail);

        titleView = (TextView) view.findViewById(R.id.album_title);
        updateTitle();

        countView = (TextView) view.findViewById(R.id.element_count);
        updateCount(elementCount);

        loadArtwork();

        return view;
    }

    /**
     * Shows the playlist name only for the "SONG_WITH_SPECIFIC_PLAYLIST" type and the query's
     * collection name for every other type.
     */
    private void updateTitle() {
        if (titleView != null) {
            String type = query.getTypeOfItem();
            if ("SONG_WITH_SPECIFIC_PLAYLIST".equals(type)) {
                titleView.setText(playlistName);
            } else {
                titleView.setText(query.getCollectionName());
            }
        }
    }

    /**
     * The placeholder item's file name and content token are the decimal string of the path's
     * hashCode, so the same URL always gives the same token; a local path is shown directly, and
     * an empty path defers to the adapter items.
     */
    private void loadArtwork() {
        if (!TextUtils.isEmpty(albumArtPath)) {
            if (albumArtPath.startsWith("http")) {
                SongDescriptionItem item = new SongDescriptionItem();
                item.setFileName(String.valueOf(albumArtPath.hashCode()));
                item.setContentToken(item.getFileName());
                item.setAlbumArtPath(albumArtPath);

                loadAlbumArt(item, albumArtPath);
            } else {
                setAlbumArt(albumArtView, albumArtPath);
            }
        } else {
            loadArtFromItems();
        }
    }

    /**
     * The new adapter must not be null, because registerDataSetObserver is called on it without a
     * check. The observer is moved from the old adapter, and when no argument art path exists it
     * runs at once so the art and count reflect the current contents.
     */
    public final void setAdapter(AbstractDescriptionItemAdapter<DescriptionItem> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }

        this.adapter = adapter;
        this.adapter.registerDataSetObserver(dataSetObserver);

        if (TextUtils.isEmpty(albumArtPath)) {
            dataSetObserver.onChanged();
        }
    }

    /**
     * The number is passed as text into the format string, so a count of 12 fills the placeholder
     * with "12".
     */
    private void updateCount(int elementCount) {
        if (countView != null) {
            if ("ALBUM_WITH_SPECIFIC_ARTIST".equals(itemType)) {
                countView.setText(String.format(getString(R.string.artist_albums_count), String.valueOf(elementCount)));
            } else {
                countView.setText(String.format(getString(R.string.items_count), String.valueOf(elementCount)));
            }
        }
    }

    /**
     * Scans the adapter from index 0 and stops at the first song or song group with a non-empty
     * art path; other item types are skipped. With a folder, a song without art and a song with
     * art, the loop ends after index 2 and item is that third entry.
     */
    protected final void loadArtFromItems() {
        final Activity activity = getActivity();
        if (adapter != null && activity != null && !artLoadRequested) {
            String artPath = null;
            DescriptionItem item = null;
            for (int i = 0; i < adapter.getCount() && TextUtils.isEmpty(artPath); i++) {
                item = adapter.getDescriptionItem(i);
                if (item instanceof SongDescriptionItem) {
                    artPath = ((SongDescriptionItem) item).getAlbumArtPath();
                } else if (item instanceof SongGroupsDescriptionItem) {
                    artPath = ((SongGroupsDescriptionItem) item).getAlbumArtPath(true);
                }
            }
            if (!TextUtils.isEmpty(artPath)) {
                loadAlbumArt(item, artPath);
            }
        }
    }

    /**
     * Any pending download for the same item and path is cancelled first, so repeated calls from
     * onCreate and onCreateView do not queue the same download twice.
     */
    private void loadAlbumArt(DescriptionItem item, String artPath) {
        if (item != null) {
            Bundle bundle = BundleHelper.createBundle(item, artPath);
            if (mAdHocDownloader != null) {
                mAdHocDownloader.cancelDownload(bundle, downloaderCallback);
            }

            // Only paths beginning with "http:" or "https:" go through the validator; anything
            // else is treated as a local file path.
            boolean remoteArt = artPath.startsWith("http:") || artPath.startsWith("https:");
            if (remoteArt) {
                // The validator answers through onLocalCacheError or onLocalCacheReady.
                cacheValidator = mLocalCacheValidatorFactory.create(this, -1);
                // This path comes back as the data argument of the validator callbacks, and
                // onLocalCacheReady uses it as a String to build the download bundle.
                cacheValidator.setData(artPath);
                cacheValidator.validateItem(item, ValueType.IMAGE);
            } else {
                try {
                    // A local path is shown only if the file exists; if it is missing or the check
                    // throws, the view keeps its current image.
                    if (mFileFactory.createFile(artPath).exists()) {
                        setAlbumArt(albumArtView, artPath);
                    }
                } catch (Exception ex) {
                    // the local file could not be checked; the art stays unchanged
                }
            }
            // Set even when the local file was missing, so loadArtFromItems does not try the
            // remaining items.
            artLoadRequested = true;
        }
    }

    /**
     * Loads the file at the album_art_size dimension, scales it to a square of that size and posts
     * the drawable through runOnUiThread, so callers on any thread can use it. Without a view, an
     * activity, a path or a decoded bitmap, nothing changes, and exceptions also leave the view
     * unchanged.
     */
    protected final void setAlbumArt(final ImageView imageView, final String artPath) {
        try {
            Activity activity = getActivity();
            if (imageView != null && activity != null && !TextUtils.isEmpty(artPath)) {
                Bitmap bitmap = null;
                final int imageSize = getResources().getDimensionPixelSize(R.dimen.album_art_size);
                bitmap = mPictureHelper.loadBitmap(artPath, imageSize, imageSize, true);
                if (bitmap != null) {
                    final Bitmap scaled = Bitmap.createScaledBitmap(bitmap, imageSize, imageSize, true);
                    final BitmapDrawable bd = new BitmapDrawable(getResources(), scaled);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageDrawable(bd);
                        }
                    });
                }
            }
        } catch (Exception ex) {
            // the art could not be loaded; the view stays unchanged
        }
    }

    /**
     * Acts only when the host is a PagingActivity; the running task is stopped first, so at most
     * one play-now task exists at a time.
     */
    @Override
    public void onClick(View view) {
        Activity activity = getActivity();
        if (activity instanceof PagingActivity) {
            cancelPlayNowTask();

            playNowTask = mAddCollectionToPlayNowTaskFactory.create((PagingActivity)activity, query, false);
            playNowTask.start();
        }
    }

    private void cancelPlayNowTask() {
        if (playNowTask != null) {
            playNowTask.stop();
            playNowTask = null;
        }
    }

    /**
     * If the item's local file is absent and it has a content token, the thumbnail cache is asked
     * to load the image by that token, with the local path passed as the location; if the file is
     * present, it is shown directly.
     */
    @Override
    public final void onLocalCacheError(int position, DescriptionItem item, Object data) {
        String localPath = item.getLocalFilePath();
        if (!mLocalFileManager.isLocalFilePresent(localPath)) {
            String token = item.getContentToken();
            String url = item.getLocalFilePath();
            if (token != null) {
                mThumbnailCacheManagerProvider.loadValueWithTag(token, ValueType.IMAGE,
                        ValueRequestMode.IGNORE, url, null, data);
            }

        } else {
            setAlbumArt(albumArtView, item.getLocalFilePath());
            cacheValidator = null;
        }
    }

    @Override
    public final void onLocalCacheReady(DescriptionItem item, Object data) {
        // The download is queued only if the retry hash reports no failure for this path; the
        // validator is released either way.
        if (!mThumbnailRetryHash.hasRetryFailure((String) data, 400)) {
            Bundle bundle = BundleHelper.createBundle(item, (String) data);
            mAdHocDownloader.enqueueDownload(bundle, downloaderCallback);
        }
        cacheValidator = null;
    }
}
