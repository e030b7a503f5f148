/*
 * Shows media items full screen one at a time, paging through a list and alternating between two
 * image slots in a view flipper. onCreate reads the intent, picks a remote or local data endpoint
 * by mode and starts a paging mechanism, whose page results come back through onDataReceived.
 * onDescriptionItemReady looks for a local file for the item in the file cache, the token map or
 * its offline copy, and loadCurrentImage decodes that file through the preview loader or falls
 * back to a cloud thumbnail or a placeholder. When no local file exists, thumbnail and value
 * requests and ad hoc downloads fill localPathsByToken, and their callbacks redisplay the item on
 * the UI thread. Swipes move position and the active slot index together in advanceItem, while
 * queryType shapes the options menu and chooses which file action runs for delete, favorite,
 * details and offline access.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.bridato.syncdrive.android.model.adapters.paging.PagingAdapter;
import com.bridato.syncdrive.android.model.application.ErrorListener;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractListGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.IconItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PermissionController;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.SearchQueryDto;
import com.bridato.syncdrive.android.model.gui.description.local.LocalDetailDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileAction;
import com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper;
import com.bridato.syncdrive.android.model.manager.dto.FileCacheInfo;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.model.util.BundleHelper;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.AbstractListPagingMechanism;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitor;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitorFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.AlertActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteFileAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveDetailsActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.filedetails.DetailsActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.DownloadHelper;
import com.bridato.syncdrive.android.ui.gui.views.Files;
import com.bridato.syncdrive.android.ui.gui.views.FilesFactory;
import com.bridato.syncdrive.android.ui.offline.OfflineAccessManager;
import com.bridato.syncdrive.android.ui.util.FragmentMenuHelper;
import com.bridato.syncdrive.android.ui.util.NewAlbumHelperFactory;
import com.minonia.android.vault.sync.VaultSyncManager;
import com.minonia.android.ui.widgets.CustomViewFlipper;
import com.minonia.android.ui.widgets.ZoomableImageView;
import com.minonia.android.vault.sync.dv.dto.SortInfoDto;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;
import com.minonia.cloudshare.api.dto.User;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;
import com.minonia.containers.AbstractDescriptionItem;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.FolderDescriptionItem;
import com.minonia.containers.GroupDescriptionItem;
import com.minonia.containers.MediaDescriptionItem;
import com.minonia.containers.MovieDescriptionItem;
import com.minonia.containers.Path;
import com.minonia.containers.PictureDescriptionItem;
import com.minonia.thumbnails.ImagePreviewLoader;
import com.minonia.thumbnails.LocalThumbnailsFactory;
import com.minonia.thumbnails.ThumbnailCacheManager;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * The activity is its own paging adapter, view-flipper listener and preview-loader listener, so
 * page results, flip events and decoded previews all reach this one instance and share its
 * position and slot state.
 */
public class PictureViewActivity<T extends AbstractDescriptionItem> extends MediaViewActivity<T>
        implements Constants,
        PagingAdapter<T>,
        CustomViewFlipper.ViewListener,
        ImagePreviewLoader.PreviewLoaderListener {
    /**
     * Used in one place only: loadCurrentImage creates a video thumbnail from it when the current
     * item is a movie whose offline copy is downloaded.
     */
    @Inject
    LocalThumbnailsFactory localThumbnailsFactory;

    /**
     * Builds filesVisitor in onCreate, which showFileActions passes to files.openItem together
     * with the current item.
     */
    @Inject
    DescriptionFilesVisitorFactory mDescriptionFilesVisitorFactory;

    /**
     * Created on the first call to loadCurrentImage, reused for later items, then released and set
     * to null in onDestroy.
     */
    protected PermissionController permissionController;

    /**
     * Used by the R.id.ks menu action to download the current item.
     */
    @Inject
    DownloadHelper mDownloadHelper;

    /**
     * Creates the details action that the R.id.cW menu item runs for items outside a group space.
     */
    @Inject
    RetrieveDetailsActionFactory mRetrieveDetailsActionFactory;

    @Inject
    FilesFactory mFilesFactory;

    /**
     * Creates the action that loadCurrentImage starts when the permission controller reports the
     * item as NOT_TRANSCODED.
     */
    @Inject
    UpdateItemInfoActionFactory mUpdateItemInfoActionFactory;

    /**
     * Handed to the PermissionController when loadCurrentImage creates it.
     */
    @Inject
    ErrorListener mErrorListener;

    /**
     * Used in onActivityResult: request code 4 creates a new playlist and request code 5 adds the
     * current item to the chosen album.
     */
    @Inject
    NewAlbumHelperFactory mNewAlbumHelperFactory;

    /**
     * Queues and removes offline copies for the menu actions, and supplies the offline state and
     * path that onDescriptionItemReady reads.
     */
    @Inject
    OfflineAccessManager mOfflineAccessManager;

    /**
     * Creates the album update action that the delete menu item runs in album query types,
     * removing the item from the group instead of deleting the file.
     */
    @Inject
    UpdatePlaylistsAlbumsActionFactory mUpdatePlaylistsAlbumsFactory;

    /**
     * Copied from the intent and forwarded unchanged in every ad hoc download request.
     */
    private boolean recentlyUploaded;

    /**
     * Set by onPause and onResume; onConfigurationChanged reopens the options menu only while the
     * activity is not paused.
     */
    private boolean paused;

    /**
     * The type-of-item string of the intent's QueryDto, or null when the intent carries none. It
     * decides the paging mechanism, the menu layout, the delete route and whether advanceItem may
     * move at all.
     */
    private String queryType;

    private CustomViewFlipper viewFlipper;

    /**
     * Receives the results of the one-item list queries issued by downloadOrQueryItem and forwards
     * them to onDataReceived.
     */
    AbstractListGuiCallback<DescriptionContainer<DescriptionItem>> listCallback;

    /**
     * Two image slots that alternate as the user swipes. progressBarIndex selects the one on
     * screen, and clearInactiveView blanks the other.
     */
    final ZoomableImageView[] imageViews = new ZoomableImageView[2];

    /**
     * Overlay containers, one per slot; the one for the active slot is shown only when the current
     * item is a movie, and a touch on it marks the gesture so that a tap opens the item.
     */
    private final View[] containerViews = new View[2];

    /**
     * Maps content tokens to local file paths learned from the file cache, value loads, downloads
     * or the intent. Hashtable is synchronized and rejects null keys and values, so every put here
     * is guarded by a null or empty check on the token and path.
     */
    final Hashtable<String, String> localPathsByToken = new Hashtable<>();

    /**
     * Posted with runOnUiThread from loader and download callbacks so that the redisplay of the
     * current item runs on the UI thread; it does nothing when there is no current item.
     */
    final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            DescriptionItem selectedItem = getCurrentItem();
            if (selectedItem != null) {
                onDescriptionItemReady(selectedItem);
            }
        }
    };

    /**
     * Reloads the page that contains position, so the list picks up an item that has just been
     * downloaded or queried.
     */
    final Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            if (pagingMechanism != null) {
                pagingMechanism.loadPage(pagingMechanism.getPageStart(position));
            }
        }
    };

    /**
     * Clears the title and hides the video overlay of the active slot; it runs when no item is
     * left to show or a load for an untagged request fails.
     */
    final Runnable endOfListRunnable = new Runnable() {
        @Override
        public void run() {
            setActionBarTitle("");
            setInactiveViewVisibility(progressBarIndex, View.GONE);
        }
    };

    /**
     * Used only to post the delayed options-menu reopen in onConfigurationChanged.
     */
    private final Handler handler = new Handler();

    private final OpenOptionsMenuRunnable openOptionsMenuRunnable = new OpenOptionsMenuRunnable();

    /**
     * True while the current gesture began on a video overlay or after a fling. onTouchEvent
     * copies it into the event's edge flags so the gesture listener can read it, and clears it on
     * UP or CANCEL.
     */
    boolean edgeSwipeActive = false;

    /**
     * One callback instance serves every download that startAdHocDownload queues; it tells results
     * apart by the content token in their params.
     */
    private final PictureAdHocDownloaderCallback adHocDownloaderCallback = new PictureAdHocDownloaderCallback();

    /**
     * Shared by all thumbnail and value requests. Each request carries an ImageRequestTag, which
     * the callbacks compare with position so that results for an item the user has swiped past are
     * dropped.
     */
    private ThumbnailCacheManager.OnLoadResponseListener thumbnailLoadListener = new ThumbnailCacheManager.OnLoadResponseListener() {
        @Override
        public void onDrawableLoaded(ThumbnailCacheManager.LoadRequest request, Drawable drawable) {
            // A drawable is shown only for the item still on screen. For example, a request tagged
            // with content number 4 whose result arrives after a swipe to position 5 is ignored.
            Object tag = request.getTag();
            if (tag instanceof ImageRequestTag && ((ImageRequestTag) tag).contentNumber == position
                    && drawable instanceof BitmapDrawable) {
                // Passing progressBarIndex as the slot index also hides that slot's progress bar
                // once the bitmap is set.
                setBitmapOnView(imageViews[progressBarIndex], ((BitmapDrawable) drawable).getBitmap(), false, true,
                        false, progressBarIndex);
            }
        }

        /**
         * A local copy of an item: it is remembered by token, and the current item is shown again
         * when the copy is its own.
         */
        @Override
        public void onValueLoaded(ThumbnailCacheManager.LoadRequest request, String value) {
            // A null value means no local path was found, and nothing is recorded.
            if (value == null) {
                return;
            }
            // The content token comes from the value request itself rather than from the tag.
            String token = ((ThumbnailCacheManagerImpl.ValueLoadRequest) request).getToken();
            // Image data is set only when the file exists, but the token mapping below is stored
            // either way; loadCurrentImage later checks the file again and drops stale entries.
            if (mFileFactory.create(value).exists()) {
                setImageData(token, value);
            }
            localPathsByToken.put(token, value);
            Object tag = request.getTag();
            // Besides the tagged position, a match on the intent item's token also triggers a
            // refresh, which covers the first item before any page has loaded.
            DescriptionItem intentItem = getCurrentIntentItem();
            if ((tag instanceof ImageRequestTag && ((ImageRequestTag) tag).contentNumber == position)
                    || (intentItem != null && TextUtils.equals(intentItem.getContentToken(), token))) {
                runOnUiThread(refreshRunnable);
            }
        }

        @Override
        public Drawable processDrawable(Drawable drawable, ThumbnailCacheManager.LoadRequest request) {
            return drawable;
        }

        /**
         * No local copy: online the tagged item is downloaded (or queried) and its page reloaded;
         * offline the network warning shows, or in offline mode the progress just ends.
         */
        @Override
        public void onLoadFailed(ThumbnailCacheManager.LoadRequest request, Throwable error) {
            // Failures of plain drawable loads are ignored; only value requests, which look for a
            // local copy, lead to a download or warning.
            if (!(request instanceof ThumbnailCacheManagerImpl.ValueLoadRequest)) {
                return;
            }
            Object tag = request.getTag();
            // A failed request without an ImageRequestTag cannot be tied to an item, so the
            // end-of-list state is shown instead.
            if (!(tag instanceof ImageRequestTag)) {
                runOnUiThread(endOfListRunnable);
            } else if (!mOfflineModeManager.isNetworkUnavailable()) {
                // With a network available, the tagged item is fetched again at its own content
                // number and the page containing position is reloaded.
                downloadOrQueryItem(((ImageRequestTag) tag).item, ((ImageRequestTag) tag).contentNumber);
                runOnUiThread(reloadRunnable);
            } else if (!mOfflineModeManager.isOfflineModeActive()) {
                triggerNetworkErrorWarningActivity();
                runOnUiThread(reloadRunnable);
            } else {
                runOnUiThread(hideProgressTask);
            }
        }
    };

    /**
     * False for anything other than a picture, which keeps touch events away from the active image
     * view's zoom handling.
     */
    private boolean zoomEnabled = true;
    private Files files = null;
    /**
     * A non-empty value sends one-item queries to the playlist endpoint in downloadOrQueryItem.
     */
    String collectionName;
    String contentType;
    /**
     * Local path of the item on screen: first from the intent (or the saved state), then rewritten
     * by getCurrentItem2, onDescriptionItemReady and the token map.
     */
    String localFilePath;
    /**
     * The intent's local path, kept apart from any restored value. onCreate uses it once to show
     * the file at once and then sets it to null.
     */
    String originalLocalPath;
    String displayedFilePath;
    /**
     * Token of the last item for which downloadOrQueryItem started a download; setUpViews clears
     * it so a renewed login downloads again.
     */
    String lastContentToken;
    String currentContentToken;
    /**
     * The intent's path, later replaced by the current item's idPathFile; onDataReceived matches
     * cached items against it to find the position of the item to show.
     */
    String idPathFile;
    String mimeType;
    String mediaType;
    String searchString;
    String server;
    String sortField;
    String sortDirection;
    String parentShareUid;
    String previewPath;
    String[] pagingLinks;
    int width;
    int height;
    /**
     * Number of page results onDataReceived still expects; each loadPage issued in onCreate adds
     * one, and zero makes later results ignored.
     */
    int pendingLoads;
    long originalSize;
    boolean favorite;
    /**
     * Set once a favorite action completes; onKeyDown then returns result code 11 instead of 1 on
     * back.
     */
    boolean favoriteChanged;
    boolean copyrighted;
    boolean pending;
    /**
     * True when loadImagePreview last fell back to the placeholder; loadCloudThumbnail then keeps
     * the progress bar visible.
     */
    boolean previewFailed;
    MenuItem favoriteMenuItem;
    FileAction fileAction;
    private DescriptionFilesVisitor filesVisitor = null;
    /**
     * Item whose offline state drives the offline menu items; it falls back to the intent item
     * when unset.
     */
    DescriptionItem currentMediaItem = null;

    /**
     * A media item gets a download of its file or preview, except when its token matches the last
     * download started. Any other item, null included, is fetched by a list query for the single
     * position index + 1 used as both start and end, so index 4 asks for items 5 to 5.
     */
    void downloadOrQueryItem(DescriptionItem item, int index) {
        // Cleared so that it names only a file shown for the new item; loadCurrentImage sets it
        // again when it finds a local file.
        displayedFilePath = null;

        if (item != null && item instanceof MediaDescriptionItem) {
            String itemContentToken = item.getContentToken();

            if (!TextUtils.equals(itemContentToken, lastContentToken)) {
                startAdHocDownload((MediaDescriptionItem) item);
            }

            // Updated even when the download was skipped, so repeated calls for the same token
            // start only one download.
            lastContentToken = itemContentToken;
        } else {
            ListQueryDto dto;

            // A search wraps the list query so the single item comes from the same search results
            // the list was built from.
            if (searchString != null) {
                dto = new SearchQueryDto(new ListQueryDto(), searchString, localFilePath, "");
            } else {
                dto = new ListQueryDto();
            }

            dto.setCollectionName(collectionName);
            dto.setStartItem(index + 1);
            dto.setEndItem(index + 1);
            dto.setMode(mode);
            // The type of item set here is overwritten below, depending on whether a collection
            // name is present.
            dto.setTypeOfItem("PICTURE_ITEM");
            SortInfoDto sortInfo = new SortInfoDto();
            sortInfo.setField(sortField);
            sortInfo.setSortType(sortDirection);
            dto.setSorting(sortInfo);

            // A non-empty collection name routes the query to the playlist pictures endpoint;
            // otherwise plain pictures are queried.
            if (collectionName != null && !collectionName.equals("")) {
                dto.setTypeOfItem("PICTURE_ITEM_FROM_PLAYLIST");
                dataEndPoint.getPlaylistPictures(dto, listCallback);
            } else {
                dto.setTypeOfItem("PICTURE_ITEM");
                dataEndPoint.getPictures(dto, listCallback);
            }
        }
    }

    /**
     * The alert id picks its title and message: the transcoding error has its own texts, and every
     * other id, such as "500", gets the general ones. Listeners are registered under the same id
     * before the alert starts, and all three do nothing, so the alert only informs.
     */
    void showErrorAlert(String alertId) {
        Intent intent = new Intent(this, AlertActivity.class);
        intent.putExtra("id", alertId);

        if (alertId.equals("err_file_not_found_transcoded")) {
            intent.putExtra("title", R.string.mV);
            intent.putExtra("message", R.string.mU);
        } else {
            intent.putExtra("title", R.string.qo);
            intent.putExtra("message", R.string.qH);
        }

        intent.putExtra("actionbuttontext", R.string.mc);
        AlertActivity.setListeners(alertId, new AlertActivity.AlertActivityListener() {
            @Override
            public void onActionButtonPressed() {
            }

            @Override
            public void onNeutralButtonPressed() {
            }

            @Override
            public void onCancelButtonPressed() {
            }
        }, null);
        startActivity(intent);
    }

    /**
     * Prefers the paging mechanism's item at position and falls back to the current item; only
     * media items get a cloud thumbnail, sized by the picture's own width and height (0 for
     * non-pictures).
     */
    void showCloudThumbnail() {
        ProgressBar progressBar = progressBars[progressBarIndex];
        ZoomableImageView imageView = imageViews[progressBarIndex];
        DescriptionItem item = null;

        if (pagingMechanism != null) {
            item = resolveDescriptionItem(pagingMechanism.requestItem(position));
        }

        if (item == null) {
            item = getCurrentItem2();
        }

        if (item instanceof MediaDescriptionItem) {
            loadCloudThumbnail((MediaDescriptionItem) item, getPictureWidth(item), getPictureHeight(item), imageView,
                    progressBar);
        }
    }

    /**
     * Shows the placeholder in the active slot with its progress bar visible; slot index -1 keeps
     * setBitmapOnView from hiding that progress bar.
     */
    void showPlaceholder() {
        ProgressBar progressBar = progressBars[progressBarIndex];
        ZoomableImageView imageView = imageViews[progressBarIndex];
        loadPlaceholderBitmap();
        setBitmapOnView(imageView, placeholderBitmap, false, true, false, -1);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarDisplayHomeAsUpEnabled(true);

        // An exited activity sets up nothing; onDestroy checks the same flag and skips its
        // cleanup.
        if (getExited()) {
            return;
        }

        applyFullscreenFlag();
        setContentView(R.layout.bW);

        setTouchModeForSlidingMenu(0);
        setOnOpenOnCloseSlidingMenuListeners(this, this);

        loadScreenMetrics();

        // Thumbnail requests use this square size: a bounded dimension resource multiplied by an
        // integer resource.
        thumbnailSize = mThumbnailCachingConfig.getBoundedDimension(getApplicationContext(), R.dimen.d) * getResources().getInteger(R.integer.g);
        // A non-null saved state means a restore: the saved local path and position then override
        // the intent's, and the first loadCurrentImage keeps that path instead of the item's own.
        imageRequested = (savedInstanceState != null);

        gestureDetector = new GestureDetector(getApplicationContext(), new SwipeAndSingleTapGestureDetector(), new Handler(), true);

        Intent intent = getIntent();
        contentType = intent.getStringExtra("content_type");
        localFilePath = intent.getStringExtra("localPath");
        originalLocalPath = localFilePath;

        if (imageRequested) {
            localFilePath = savedInstanceState.getString("saved_local_path");
        }

        path = intent.getStringExtra("path");
        idPathFile = intent.getStringExtra("path");
        // Mode 1 selects the remote data endpoint and mode 2 the local one; loadCloudThumbnail
        // works only in mode 1.
        mode = intent.getIntExtra("MODE", 0);
        position = intent.getIntExtra("position", 0);

        if (imageRequested) {
            position = savedInstanceState.getInt("saved_state_position");
        }

        width = intent.getIntExtra("Width", 0);
        height = intent.getIntExtra("Height", 0);
        sortField = intent.getStringExtra("field");
        sortDirection = intent.getStringExtra("direction");
        totalCount = intent.getIntExtra("total count", 0);
        title = intent.getStringExtra("title");
        originalSize = intent.getLongExtra("orginal_size", 0L);
        recentlyUploaded = intent.getBooleanExtra("recently uploaded", false);
        searchString = intent.getStringExtra("search string");
        collectionName = intent.getStringExtra("collection_name");
        contentToken = intent.getStringExtra("content_token");

        // The parent share uid wins over the item's own share uid when both extras are present.
        if (intent.getStringExtra("parent_share_uid") != null) {
            parentShareUid = intent.getStringExtra("parent_share_uid");
        } else {
            parentShareUid = intent.getStringExtra("share_uid");
        }
        // The share whose items are viewed: they are made from its resources.
        ownerId = parentShareUid;

        // Any group_space extra, whatever its value, turns on the group-space menu restrictions in
        // onPrepareOptionsMenu.
        useGroupspaceCache = intent.getStringExtra("group_space") != null;

        if (!TextUtils.isEmpty(parentShareUid)) {
            setActionBarDisplayHomeAsUpEnabled(true);
            setActionBarLogo(R.drawable.y);
        }

        lockNavigationMenu();

        setActionBarHomeAsUpIndicator(null);
        server = intent.getStringExtra("server");
        // When present, the first two entries are the links used to load the first page of share
        // resources.
        pagingLinks = intent.getStringArrayExtra("paging_links");
        favorite = intent.getBooleanExtra("is_favorite", false);
        viewFlipper = (CustomViewFlipper) findViewById(R.id.nO);
        viewFlipper.setViewListener(this);
        progressBars[0] = (ProgressBar) findViewById(R.id.eJ);
        progressBars[1] = (ProgressBar) findViewById(R.id.eK);
        imageViews[0] = (ZoomableImageView) findViewById(R.id.eH);
        imageViews[1] = (ZoomableImageView) findViewById(R.id.eI);
        containerViews[0] = findViewById(R.id.jq);
        containerViews[1] = findViewById(R.id.jr);
        // Both containers send touches to the activity's handler, so gestures work whichever slot
        // is showing. A container shows over a video only: a touch that begins on it marks its
        // gesture, so that its tap opens the video.
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    edgeSwipeActive = true;
                }
                return PictureViewActivity.this.onTouchEvent(motionEvent);
            }
        };
        containerViews[0].setOnTouchListener(onTouchListener);
        containerViews[1].setOnTouchListener(onTouchListener);
        // setUpViews does nothing until this is set, since it needs the views found above.
        mUIInitialised = true;

        mImagePreviewLoader.setListener(this);
        mImagePreviewLoader.setPoolSize(2);

        if (1 == mode) {
            dataEndPoint = mRemoteDataEndPointProvider.get();
        } else if (2 == mode) {
            dataEndPoint = mLocalDataEndPointProvider.get();
        } else {
            dataEndPoint = null;
        }

        // The raw cast reinterprets the list of DescriptionItem as a list of T for onDataReceived;
        // the compiler does not check it.
        AbstractListGuiCallback<DescriptionContainer<DescriptionItem>> callback = new AbstractListGuiCallback<DescriptionContainer<DescriptionItem>>(this, mLog) {
            @Override
            public void handleListGUICallback(boolean isFinal, int statusCode, DescriptionContainer<DescriptionItem> results, boolean sortVisible) {
                PictureViewActivity.this.onDataReceived(isFinal, statusCode, (DescriptionContainer<T>) (DescriptionContainer) results, sortVisible);
            }
        };

        callback.setContext(getApplicationContext());
        listCallback = callback;

        QueryDto queryDto = (QueryDto) intent.getSerializableExtra("query_dto_key");

        if (queryDto != null) {
            queryType = queryDto.getTypeOfItem();
        }

        files = mFilesFactory.create(this);
        filesVisitor = mDescriptionFilesVisitorFactory.create(this, mode, -1, this, mInstrumentationManager);
        DescriptionItem selectedItem = getItemFromIntent();

        // && binds tighter than ||, so this branch runs for a list query of a picture type, or for
        // any shared resource or shared album resource type whatever the DTO class.
        if (queryDto instanceof ListQueryDto && isPictureQuery() || (QueryLogicHelper.isSharedResourceType(queryType)) || QueryLogicHelper.isSharedAlbumResourceType(queryType)) {
            if (QueryLogicHelper.isSharedResourceType(queryType) || QueryLogicHelper.isSharedAlbumResourceType(queryType)) {
                pagingMechanism = mShareResourceListPagingMechanismFactory.create(this, (PagingAdapter<ShareResourceDescriptionItem>) (PagingAdapter) this, (ListQueryDto) queryDto, false);

                if (pagingLinks != null) {
                    // With paging links, the page holding position is loaded through those links;
                    // without them the first page is loaded.
                    pagingMechanism.loadPageWithLinks(pagingMechanism.getPageStart(position), pagingLinks[0], pagingLinks[1]);
                } else {
                    pagingMechanism.loadFirstPage();
                }

                // pendingLoads counts page results that onDataReceived still has to handle. Every
                // loadPage issued here adds one.
                pendingLoads++;
            } else {
                // The page holding position is loaded, and when position sits on the left or right
                // edge of that page, the neighbouring page as well, so that a swipe across the
                // edge finds data; each load adds one to pendingLoads.
                pagingMechanism = mDynamicListsPagingMechanismFactory.create(this, (PagingAdapter<DescriptionItem>) (PagingAdapter) this, (ListQueryDto) queryDto, false, true);
                pagingMechanism.loadPage(pagingMechanism.getPageStart(position));
                pendingLoads++;
                AbstractListPagingMechanism.PositionType positionType = pagingMechanism.getPositionType(position);

                if (positionType == AbstractListPagingMechanism.PositionType.LEFT_EDGE) {
                    if (position >= 0) {
                        pagingMechanism.loadPage(pagingMechanism.getPageStart(position - 1));
                    }

                    pendingLoads++;
                } else if (positionType == AbstractListPagingMechanism.PositionType.RIGHT_EDGE) {
                    pagingMechanism.loadPage(pagingMechanism.getPageStart(position + 1));
                    pendingLoads++;
                }
            }

            // An existing local file from the intent is mapped to the item's token and shown at
            // once; clearing originalLocalPath keeps that shortcut to this first display.
            if (!TextUtils.isEmpty(originalLocalPath) && mFileFactory.create(originalLocalPath).exists()) {
                localPathsByToken.put(selectedItem.getContentToken(), originalLocalPath);
                onDescriptionItemReady(selectedItem);
                originalLocalPath = null;
            } else {
                // Without a local file, a cloud thumbnail is drawn into slot 0 at the size the
                // intent gave, while the page loads.
                loadCloudThumbnail((MediaDescriptionItem) selectedItem, width, height, imageViews[0], progressBars[0]);
            }
        } else if (selectedItem != null) {
            onDescriptionItemReady(selectedItem);

            if (queryDto instanceof ListQueryDto) {
                pagingMechanism = mDynamicListsPagingMechanismFactory.create(this, (PagingAdapter<DescriptionItem>) (PagingAdapter) this, (ListQueryDto) queryDto, false, true);
                pagingMechanism.loadPage(pagingMechanism.getPageStart(position));
                pendingLoads++;
                AbstractListPagingMechanism.PositionType positionType = pagingMechanism.getPositionType(position);

                if (positionType == AbstractListPagingMechanism.PositionType.LEFT_EDGE) {
                    if (position >= 0) {
                        pagingMechanism.loadPage(pagingMechanism.getPageStart(position - 1));
                    }

                    pendingLoads++;
                } else if (positionType == AbstractListPagingMechanism.PositionType.RIGHT_EDGE) {
                    pagingMechanism.loadPage(pagingMechanism.getPageStart(position + 1));
                    pendingLoads++;
                }
            }
        }

        if (selectedItem != null && selectedItem.getContentType() != null) {
            // The title gets the extension that matches the item's mime type.
            title = ApiConfigManager.getFileNameWithExtension(title, mediaTypeFromMime(selectedItem.getContentType().getType()));
        }

        boolean checkPermission = intent.getBooleanExtra("content_permission", false);
        boolean isPermissionDetail = intent.getBooleanExtra("permission_detail", false);
        String mimeType = intent.getStringExtra("mime_type");
        setItemDetails(path, mode, intent.getStringExtra("content_token"), originalSize, title, checkPermission, isPermissionDetail, mimeType);

        setActionBarTitle(title);
        // The viewer starts with the action bar hidden; a single tap toggles it.
        hideActionBar();
    }

    /**
     * The work is posted with runOnUiThread, which runs it at once when already on the UI thread.
     * A slot index of 0 or more also hides that slot's progress bar, and -1 leaves the progress
     * bar as it is. The method always returns true.
     */
    final boolean setBitmapOnView(final ZoomableImageView view, final Bitmap bitmap, final boolean center, final boolean animate, final boolean reuseDrawable, final int viewIndex) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
                view.setImageBitmap(bitmap);

                if (viewIndex >= 0) {
                    progressBars[viewIndex].setVisibility(View.GONE);
                }
            }
        });

        return true;
    }

    /**
     * Only in mode 1: a pooled cloud request for the item's token and thumbnail URL is loaded
     * synchronously through the thumbnail provider, and any exception counts as no result. It
     * returns true only when a bitmap was obtained, so in other modes it always returns false.
     */
    private boolean loadCloudThumbnail(MediaDescriptionItem mediaItem
            , int width, int height, ZoomableImageView view, ProgressBar progressBar) {
        BitmapDrawable res = null;

        if (mode == 1) {
            ThumbnailCacheManagerImpl.CloudLoadRequest request;

            if (mediaItem != null && !TextUtils.isEmpty(mediaItem.getContentToken()) && (request = ThumbnailCacheManagerImpl.CloudLoadRequest.obtain(mLog)) != null) {
                request.set(mediaItem.getContentToken(), mediaItem.getThumbnailUrl(), null, thumbnailSize, thumbnailSize, thumbnailLoadListener);
                request.setThumbnailSize(mediaItem.getThumbnailWidth(), mediaItem.getThumbnailHeight());
                request.setSynchronous(true);

                try {
                    res = (BitmapDrawable) getThumbnailProvider().load(request);
                } catch (Exception e) {
                    res = null;
                }
            }
        }
        boolean isSuccess = false;

        if (res != null && res.getBitmap() != null) {
            // The progress bar is shown after the thumbnail is set, or after a failed preview, so
            // a thumbnail still shows progress until a full preview hides it through
            // setBitmapOnView with a slot index.
            if (setScaledBitmapOnView(view, res.getBitmap(), width, height, false) || previewFailed) {
                progressBar.setVisibility(View.VISIBLE);
            }

            isSuccess = true;
        }

        return isSuccess;
    }

    /**
     * Steps position by one in the given direction until a media item is found or the list bounds
     * are passed. For example, from position 3 going down with a folder at 4 and a picture at 5,
     * position ends at 5. Share query types never move, and no paging mechanism or an out-of-range
     * position returns null.
     */
    private DescriptionItem advanceItem(boolean down) {
        DescriptionItem selectedItem;

        if (pagingMechanism == null) {
            selectedItem = null;
        } else if (position >= 0 && position < pagingMechanism.getCount()) {
            boolean isShareQuery = "SHARE".equals(queryType) || "SHRE_WITH_ME".equals(queryType) || "SHARE_BY_ME".equals(queryType);

            if (isShareQuery) {
                selectedItem = null;
            } else {
                int direction = down ? 1 : -1;
                // Tells the paging mechanism which way the user is moving, so that loads follow
                // the swipe direction.
                pagingMechanism.setLoadBackward(!down);
                int startPosition = position;

                do {
                    position += direction;
                    selectedItem = resolveDescriptionItem(pagingMechanism.requestItem(position));
                } while (!(selectedItem instanceof MediaDescriptionItem) && position < pagingMechanism.getCount() && position >= 0);

                // No media item was found, so position is restored and the display stays where it
                // was.
                if (!(selectedItem instanceof MediaDescriptionItem)) {
                    position = startPosition;
                    return null;
                }

                // With item paging, reaching an edge prefetches the next item in the swipe
                // direction when it is not cached. With page paging, reaching the last counted
                // item going down requests the following page.
                if (pagingMechanism.isItemPaging()) {
                    if ((pagingMechanism.getPositionType(position) == AbstractListPagingMechanism.PositionType.LEFT_EDGE && position > 0) || (pagingMechanism.getPositionType(position) == AbstractListPagingMechanism.PositionType.RIGHT_EDGE && position < pagingMechanism.getCount() - 1)) {
                        int fetchPosition = position + direction;

                        if (pagingMechanism.getCachedItem(fetchPosition) == null) {
                            pagingMechanism.requestItem(fetchPosition);
                        }
                    }
                } else if (down) {
                    if (position == pagingMechanism.getCount() - 1) {
                        pagingMechanism.loadPage(pagingMechanism.getNextPageStart(position - 1, 1));
                    }
                }

                int viewCount = imageViews.length;
                // The active slot rotates with the swipe: index 1 going down becomes 2 and wraps
                // to 0, and index 0 going up wraps to 1.
                progressBarIndex += direction;

                if (progressBarIndex < 0) {
                    progressBarIndex = viewCount - 1;
                } else if (progressBarIndex >= viewCount) {
                    progressBarIndex = 0;
                }

                // The new slot is filled before the flipper animates to it, so the incoming view
                // already holds the new item.
                onDescriptionItemReady(selectedItem);

                if (down) {
                    viewFlipper.setInAnimation(this, R.anim.d);
                    viewFlipper.setOutAnimation(this, R.anim.e);
                    viewFlipper.showNext();
                } else {
                    viewFlipper.setInAnimation(this, R.anim.f);
                    viewFlipper.setOutAnimation(this, R.anim.g);
                    viewFlipper.showPrevious();
                }
            }
        } else {
            selectedItem = null;
        }

        return selectedItem;
    }

    protected final void navigateNext() {
        // Data for the new item is requested only when advanceItem actually moved; at either end
        // of the list nothing happens.
        DescriptionItem nextItem = advanceItem(true);

        if (nextItem != null) {
            downloadOrQueryItem(nextItem, position);
            mInstrumentationManager.trackValue("a", "OnOpeningPhotos", "3");
        }
    }

    protected final void navigatePrevious() {
        DescriptionItem prevItem = advanceItem(false);

        if (prevItem != null) {
            downloadOrQueryItem(prevItem, position);
            mInstrumentationManager.trackValue("a", "OnOpeningPhotos", "3");
        }
    }

    /**
     * Items absent from the menu are skipped instead of failing.
     */
    private static void setMenuItemVisible(Menu menu, int itemResId, boolean visible) {
        MenuItem item = menu.findItem(itemResId);

        if (item != null) {
            item.setVisible(visible);
        }
    }

    /**
     * An existing file is decoded asynchronously by the preview loader for the active slot; the
     * result arrives in onPreviewLoaded, onPreviewFailed or onPreviewFileInvalid. Without a file,
     * the given bitmap is shown, or the placeholder when it is null. It returns false only when
     * the placeholder was shown, which is also the only case that sets previewFailed.
     */
    private boolean loadImagePreview(ZoomableImageView view, String path, Bitmap tempPicture, int scaledWidth, int scaledHeight, int angle, boolean center, boolean animate) {
        boolean isPreviewLoaded = false;
        previewFailed = false;

        if (!TextUtils.isEmpty(path) && mFileFactory.create(path).exists()) {
            if (mImagePreviewLoader != null) {
                mImagePreviewLoader.load(new ImagePreviewLoader.ImagePreviewRequest(progressBarIndex, path, tempPicture, scaledWidth, scaledHeight, screenWidth, screenHeight, angle, center, animate));
            }

            isPreviewLoaded = true;
        } else {
            if (tempPicture == null) {
                loadPlaceholderBitmap();
                setBitmapOnView(view, placeholderBitmap, false, true, false, -1);
                previewFailed = true;
            } else {
                setBitmapOnView(view, tempPicture, center, animate, false, -1);
                isPreviewLoaded = true;
            }
        }

        return isPreviewLoaded;
    }

    final void clearInactiveView() {
        // The inactive slot is the other of the two: active index 1 gives 0, and any other value
        // gives 1.
        int inactiveViewIndex = progressBarIndex == 1 ? 0 : 1;
        setBitmapOnView(imageViews[inactiveViewIndex], null, false, true, false, -1);
    }

    /**
     * Pictures of at most 819200 bytes are downloaded in the original; larger pictures and all
     * other media fetch a preview sized to the screen. For example, a 500000-byte picture is
     * fetched whole, while a 2000000-byte picture or any movie fetches the preview.
     */
    void startAdHocDownload(MediaDescriptionItem item) {
        Bundle args = new Bundle();

        String path = null;

        if (item instanceof PictureDescriptionItem && (item.getFileSize() <= 819200L)) {
            path = item.getDownloadUrl();
            args.putBoolean("download_original", true);
        } else {
            path = item.getPreviewUrl(screenWidth, screenHeight);
        }

        args.putString("path", path);
        args.putInt("position", item.getContentNumber());
        args.putInt("MODE", mode);
        int nWidth = getPictureWidth(item);
        int nHeight = getPictureHeight(item);

        // The expected size is the item's width and height after computeScaledSize; non-picture
        // items pass 0 for both.
        int[] dimensions = computeScaledSize(nWidth, nHeight);
        args.putInt("expected_image_width", dimensions[0]);
        args.putInt("expected_image_height", dimensions[1]);
        args.putString("field", sortField);
        args.putString("direction", sortDirection);
        args.putInt("total count", totalCount);
        args.putString("title", item.getTitle());

        String temp = null;

        // Non-picture items, which fetch a preview image, are named with ".jpg" appended.
        if (item instanceof PictureDescriptionItem) {
            temp = item.getFileName();
        } else {
            String name = item.getFileName();
            temp = name + ".jpg";
        }

        args.putString("name", temp);
        args.putLong("size", item.getContentType().getSize());
        args.putBoolean("recently uploaded", recentlyUploaded);
        args.putString("item_type", "PICTURE");

        if (item instanceof PictureDescriptionItem) {
            args.putString("orientation", item.getOrientation());
        }

        args.putString("search string", searchString);
        args.putString("collection_name", collectionName);
        args.putString("content_type", contentType);
        args.putString("content_token", item.getContentToken());
        args.putString("mime_type", item.getContentType().getType());

        if (!TextUtils.isEmpty(queryType)) {
            // Any query type containing SHARE_BY_ME marks the download as shared by me; an empty
            // query type leaves the flag out.
            args.putBoolean("SharedByMe", queryType.contains("SHARE_BY_ME"));
        }

        if (!TextUtils.isEmpty(item.getShareUid())) {
            args.putString("share_uid", item.getShareUid());
        }

        mAdHocDownloader.enqueueDownload(args, adHocDownloaderCallback);
    }

    /**
     * Only the two listed action ids restart the download of a media item; other actions and
     * non-media items are ignored.
     */
    protected final void handleItemAction(int itemAction, DescriptionItem item) {
        if (itemAction == R.id.cZ || itemAction == R.id.cU) {
            if (item instanceof MediaDescriptionItem) {
                startAdHocDownload((MediaDescriptionItem) item);
            }
        }
    }

    /**
     * Non-pictures give 0, which loadCurrentImage treats as an unknown size: in mode 2 it decodes
     * the file bounds, and with a local file it uses the file's own size.
     */
    protected static int getPictureWidth(DescriptionItem item) {
        int nWidth = 0;

        if (item instanceof PictureDescriptionItem) {
            nWidth = ((PictureDescriptionItem) item).getWidth();
        }

        return nWidth;
    }

    protected static int getPictureHeight(DescriptionItem item) {
        int nHeight = 0;

        if (item instanceof PictureDescriptionItem) {
            nHeight = ((PictureDescriptionItem) item).getHeight();
        }

        return nHeight;
    }

    @Override
    protected final int getOptionsMenuId() {
        return R.menu.ac;
    }

    /**
     * Album query types give the delete item a different title and icon. The favorite flag is read
     * anew from the current item, and the favorite icon changes only when it is set. The offline
     * menu items show removal for an item downloaded or pending offline and adding otherwise,
     * before the query type narrows the menu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if ("PICTURES_WITH_SPECIFIC_ALBUM".equals(queryType) || "GALLERY_WITH_SPECIFIC_ALBUM".equals(queryType)) {
            final MenuItem deleteItem = menu.findItem(R.id.dB);

            if (null != deleteItem) {
                deleteItem.setTitle(R.string.ek);
                deleteItem.setIcon(R.drawable.cj);
            }
        }
        favoriteMenuItem = menu.findItem(R.id.eB);
        DescriptionItem currentItem = getCurrentItem2();

        if (currentItem != null) {
            favorite = currentItem.isFavorite();
        }

        if (favoriteMenuItem != null && favorite) {
            favoriteMenuItem.setIcon(R.drawable.aC);
        }
        if (currentMediaItem == null) {
            // Without a current media item from an earlier action, the intent's item decides the
            // offline menu state.
            currentMediaItem = (MediaDescriptionItem) getItemFromIntent();
        }

        boolean offlineAccessState = currentMediaItem.getOfflineAccessState() == DescriptionItem.OfflineAccessItemState.DOWNLOADED || currentMediaItem.getOfflineAccessState() == DescriptionItem.OfflineAccessItemState.PENDING;

        if (offlineAccessState) {
            setMenuItemVisible(menu, R.id.cX, true);
            setMenuItemVisible(menu, R.id.cY, false);
        } else {
            setMenuItemVisible(menu, R.id.cX, false);
            setMenuItemVisible(menu, R.id.cY, true);
        }

        mFragmentMenuHelper.configureMenuItem(menu, R.id.dh);

        if ("PICTURE_SELECTED".equals(queryType) || "GALLERY_SELECTED".equals(queryType)) {
            MenuItem menuItem = menu.findItem(R.id.dh);

            if (null != menuItem) {
                menuItem.setVisible(false);
            }
        }

        if (mOfflineModeManager.isOfflineModeSupported()) {
            FragmentMenuHelper.updateOfflineMenu(menu, mOfflineModeManager.isOffline());
        }

        if ("SHARE".equals(queryType)) {
            // The share shown is the one passed in the intent; its owner, or the sharer when there
            // is no owner, decides which of the two item sets is shown.
            ShareDescriptionItem descriptionItem = (ShareDescriptionItem) getIntent().getSerializableExtra("share_item_dto");
            User user = descriptionItem.getOwner();

            if (user == null) {
                user = descriptionItem.getSharer();
            }

            // The first set is shown when there is no user at all or the user has a uid.
            boolean flag = user == null || !TextUtils.isEmpty(user.getUid());

            if (flag) {
                mFragmentMenuHelper.showOnlyMenuItems(menu, new int[]{R.id.ho});
                mFragmentMenuHelper.showMenuItem(menu, R.id.dB);
                mFragmentMenuHelper.showMenuItem(menu, R.id.cW);

                MenuItem menuItem = menu.findItem(R.id.dB);

                if (null != menuItem) {
                    menuItem.setTitle(R.string.qI);
                }
            } else {
                mFragmentMenuHelper.showOnlyMenuItems(menu, new int[]{R.id.ho});
                mFragmentMenuHelper.showMenuItem(menu, R.id.cW);
                mFragmentMenuHelper.showMenuItem(menu, R.id.ks);

                if (getResources().getBoolean(R.bool.o)) {
                    getMenuInflater().inflate(R.menu.ao, menu);
                }
            }
        } else if ("SHARE_BY_ME".equals(queryType) || QueryLogicHelper.isSharedByMeType(queryType)) {
            mFragmentMenuHelper.showOnlyMenuItems(menu, new int[]{R.id.ho});

            if (isPrivateShare()) {
                mFragmentMenuHelper.showMenuItem(menu, R.id.dB);
                mFragmentMenuHelper.showMenuItem(menu, R.id.cW);

                MenuItem menuItem = menu.findItem(R.id.dB);

                if (null != menuItem) {
                    menuItem.setTitle(R.string.qI);
                }
            }
        } else if ("SHRE_WITH_ME".equals(queryType) || QueryLogicHelper.isSharedWithMeType(queryType) || "FILES_WITH_SPECIFIC_FOLDER_SHARE_WITH_ME".equals(queryType) || "SHARE".equals(queryType)) {
            mFragmentMenuHelper.showOnlyMenuItems(menu, new int[]{R.id.ho});
            mFragmentMenuHelper.showMenuItem(menu, R.id.cW);
            mFragmentMenuHelper.showMenuItem(menu, R.id.ks);

            if (getResources().getBoolean(R.bool.o)) {
                getMenuInflater().inflate(R.menu.ao, menu);
            }
        } else if ("PICTURE_WITH_SPECIFIC_ALBUM_SHARE_BY_ME".equals(queryType) || "FILES_WITH_SPECIFIC_FOLDER_SHARE_BY_ME".equals(queryType)) {
            mFragmentMenuHelper.showOnlyMenuItems(menu, new int[]{R.id.ho});
            mFragmentMenuHelper.showMenuItem(menu, R.id.ks);
            mFragmentMenuHelper.showMenuItem(menu, R.id.cW);
        } else if ("PICTURE_WITH_SPECIFIC_ALBUM_SHARE_BY_ME".equals(queryType) || "FILES_WITH_SPECIFIC_FOLDER_SHARE_BY_ME".equals(queryType)) {
            mFragmentMenuHelper.showOnlyMenuItems(menu, new int[]{R.id.ho});
            mFragmentMenuHelper.showMenuItem(menu, R.id.ks);
            mFragmentMenuHelper.showMenuItem(menu, R.id.cW);
        }

        // In a group space, favorite, add, share and offline items are always hidden, and delete
        // stays visible only with the GroupSpaceEdit extra.
        if (useGroupspaceCache) {
            setMenuItemVisible(menu, R.id.eB, false);
            setMenuItemVisible(menu, R.id.x, false);
            setMenuItemVisible(menu, R.id.dh, false);
            setMenuItemVisible(menu, R.id.cY, false);
            setMenuItemVisible(menu, R.id.cX, false);
            boolean canEdit = getIntent().getBooleanExtra("GroupSpaceEdit", false);

            if (!canEdit) {
                setMenuItemVisible(menu, R.id.dB, false);
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Every branch that handles an id returns true; only ids not listed here reach the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean noItemSelected = false;
        boolean returnValue = true;

        if (android.R.id.home == item.getItemId() && !TextUtils.isEmpty(parentShareUid)) {
            finish();
        } else if (item.getItemId() == R.id.cW) {
            // In a group space the details are built from the item's own fields (capture date,
            // size, dimensions, extension) with "-" for missing values and shown in
            // DetailsActivity, without asking the server.
            if ("group_space".equals(getIntent().getStringExtra("group_space"))) {
                DescriptionItem currentItem = getCurrentItem2();

                if (currentItem instanceof MediaDescriptionItem) {
                    MediaDescriptionItem mdi = (MediaDescriptionItem) currentItem;
                    Converter converter = new Converter(this, mLog);
                    ArrayList<IconItem> list = new ArrayList<>();
                    list.add(new IconItem(getString(R.string.eH), null != mdi.getCaptureDate() ? mdi.getCaptureDate().toString() : "-", -1));
                    list.add(new IconItem(getString(R.string.iZ), converter.toUnitValue(mdi.getSize()).toString(), -1));
                    list.add(new IconItem(getString(R.string.eD), mdi.getWidth() + "x" + mdi.getHeight(), -1));
                    list.add(new IconItem(getString(R.string.eA), null != mdi.getExtension() ? mdi.getExtension().toUpperCase() : "-", -1));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("serializable_list_of_icon_items", list);
                    bundle.putString("name", null != mdi.getTitle() ? mdi.getTitle() : "-");
                    Intent intent = new Intent(this, DetailsActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else {
                DescriptionItem currentItem = getCurrentItem2();

                if (currentItem != null) {
                    boolean isParentShareUid = false;
                    String originalShareUid = currentItem.getShareUid();

                    // The item's share uid is swapped for the parent share uid while the details
                    // action is built and started, and restored afterwards, so the item itself
                    // keeps its own uid.
                    if (getIntent().getStringExtra("parent_share_uid") != null) {
                        currentItem.setShareUid(getIntent().getStringExtra("parent_share_uid"));
                        isParentShareUid = true;
                    }

                    progressBars[progressBarIndex].setVisibility(View.INVISIBLE);
                    mBundleHelperProvider.get();
                    Bundle params = BundleHelper.createBundle(currentItem, mode, false, currentItem.getFileType());
                    ShareDescriptionItem descriptionItem = (ShareDescriptionItem) getIntent().getSerializableExtra("share_item_dto");

                    if (descriptionItem != null) {
                        params.putSerializable("share_item_dto", descriptionItem);
                    }

                    fileAction = mRetrieveDetailsActionFactory.create(this);
                    fileAction.execute(params, this);

                    if (isParentShareUid) {
                        currentItem.setShareUid(originalShareUid);
                    }
                }
            }
        } else if (item.getItemId() == R.id.ks) {
            DescriptionItem selectedItem = getCurrentItem2();

            if (selectedItem == null) {
                noItemSelected = true;
            } else {
                mDownloadHelper.downloadItem(selectedItem, false, false);
            }
        } else if (item.getItemId() == R.id.dB) {
            // Deletion takes one of three routes: album query types remove the item from the
            // album, shared resource types ask for confirmation first, and all other types delete
            // at once.
            if (getCurrentItem2() != null) {
                DescriptionItem selectedItem = getCurrentItem();

                String itemQueryType = queryType;

                // For SHARE and SHARE_BY_ME the adapter type from the intent, when present, decides
                // how deletion proceeds.
                if ("SHARE".equalsIgnoreCase(itemQueryType) || "SHARE_BY_ME".equalsIgnoreCase(itemQueryType)) {
                    // The adapter type replaces the query type only for SHARE and SHARE_BY_ME, and
                    // only when the extra exists.
                    String adapterType = getIntent().getStringExtra("adapter_type");

                    if (adapterType != null) {
                        itemQueryType = adapterType;
                    }
                }

                if (selectedItem != null) {
                    if ("PICTURES_WITH_SPECIFIC_ALBUM".equals(itemQueryType) || "GALLERY_WITH_SPECIFIC_ALBUM".equals(itemQueryType)) {
                        // The album comes from loadGroupItem; when it yields no group, nothing is
                        // removed.
                        loadGroupItem();

                        if (groupItem != null) {
                            Bundle playlistBundle = buildDeletedItemBundle(selectedItem, totalCount, position);
                            fileAction = mUpdatePlaylistsAlbumsFactory.create(this, groupItem, true);
                            fileAction.execute(playlistBundle, this);
                        }
                    } else if (QueryLogicHelper.isSharedResourceType(itemQueryType) || QueryLogicHelper.isSharedAlbumResourceType(itemQueryType)) {
                        // The item is put in a final list so the confirmation listener can read it
                        // when the user confirms.
                        final ArrayList<DescriptionItem> list = new ArrayList<>();
                        list.add(selectedItem);
                        Intent intent = new Intent(this, AlertActivity.class);
                        intent.putExtra("id", "" + R.id.dj);
                        intent.putExtra("title", R.string.nK);
                        intent.putExtra("message", R.string.nJ);
                        intent.putExtra("actionbuttontext", R.string.cp);
                        intent.putExtra("cancelbuttontext", R.string.nu);
                        // Deletion sits in the second listener's action callback; the first
                        // listener has empty callbacks.
                        AlertActivity.setListeners("" + R.id.dj, new AlertActivity.AlertActivityListener() {
                            @Override
                            public void onActionButtonPressed() {
                            }

                            @Override
                            public void onNeutralButtonPressed() {
                            }

                            @Override
                            public void onCancelButtonPressed() {
                            }
                        }, new AlertActivity.AlertActivityListener() {
                            @Override
                            public void onActionButtonPressed() {
                                DescriptionItem itemToDelete = list.get(0);
                                Bundle params = mBundleHelperProvider.get().createItemBundle(itemToDelete, mediaTypeFromMime(itemToDelete.getMimeType()), totalCount, true);
                                fileAction = mDeleteFileActionFactory.create(PictureViewActivity.this);
                                fileAction.execute(params, PictureViewActivity.this);
                            }

                            @Override
                            public void onNeutralButtonPressed() {
                            }

                            @Override
                            public void onCancelButtonPressed() {
                            }
                        });
                        startActivity(intent);
                    } else {
                        Bundle params = mBundleHelperProvider.get().createItemBundle(selectedItem, mediaTypeFromMime(selectedItem.getMimeType()), totalCount, true);
                        fileAction = mDeleteFileActionFactory.create(this);
                        fileAction.execute(params, this);
                    }
                }

                // Result OK is set whenever a current item existed, whichever route ran, even
                // before any confirmation is given.
                setResult(Activity.RESULT_OK, getIntent());
            }
        } else if (item.getItemId() == R.id.x) {
            String title = item.getTitle().toString();
            DescriptionItem selectedItem = getCurrentItem2();

            if (selectedItem != null) {
                // The item is stored in the intent so that onActivityResult with request code 5
                // can fall back to it when no current item is left.
                getIntent().putExtra("add_to_item", selectedItem);
                PickerGridActivity.start(this, title);
            }
        } else if (item.getItemId() == R.id.cY) {
            DescriptionItem selectedItem = getCurrentItem2();

            if (selectedItem != null) {
                ArrayList<DescriptionItem> selectedItems = new ArrayList<>();
                selectedItems.add(selectedItem);

                if (!selectedItems.isEmpty()) {
                    // The item is queued for offline access and marked DOWNLOADED in memory at
                    // once, so the refreshed menu offers removal before the copy is finished.
                    mOfflineAccessManager.enqueueItems(selectedItems);
                    currentMediaItem = selectedItem;
                    currentMediaItem.setOfflineAccessItemState(DescriptionItem.OfflineAccessItemState.DOWNLOADED);
                    invalidateOptionsMenu();
                }
            }
        } else if (item.getItemId() == R.id.cX) {
            // Removal runs in the background under a progress dialog, kept up for at least half a
            // second; then the item's offline state is read anew, and the menu is refreshed.
            AsyncTask<List<DescriptionItem>, Void, Void> task = new AsyncTask<List<DescriptionItem>, Void, Void>(mLog) {
                @Override
                protected void onPreExecute() {
                    showProgressDialog(getString(R.string.offline_access_progress));
                }

                @Override
                protected Void doInBackground(List<DescriptionItem>... items) {
                    long start = System.currentTimeMillis();
                    for (DescriptionItem offlineItem : items[0]) {
                        mOfflineAccessManager.removeOfflineItem(offlineItem);
                    }
                    long spent = System.currentTimeMillis() - start;
                    if (spent < 500L) {
                        try {
                            Thread.sleep(500L - spent);
                        } catch (InterruptedException e) {
                            // the dialog goes sooner
                        }
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    mDialogFactory.dismissOnUiThread(getActivity(), progressDialog);
                    // UNDEFINED makes onDescriptionItemReady ask the offline manager again the
                    // next time this item is shown.
                    currentMediaItem.setOfflineAccessItemState(DescriptionItem.OfflineAccessItemState.UNDEFINED);
                    invalidateOptionsMenu();
                }
            };

            DescriptionItem selectedItem = getCurrentItem2();

            if (selectedItem != null) {
                ArrayList<DescriptionItem> selectedItems = new ArrayList<>();
                selectedItems.add(selectedItem);
                task.execute(new List[]{selectedItems});
            }
        } else if (item.getItemId() == R.id.eB) {
            // The requested state is the opposite of the current flag; the flag and icon change
            // only in onFileActionWithData once the favorite action reports back.
            if (favorite) {
                DescriptionItem currentItem = getCurrentItem2();

                if (currentItem != null) {
                    toggleFavorite(false);
                    setResult(Activity.RESULT_OK, getIntent());
                }
            } else {
                DescriptionItem currentItem = getCurrentItem2();

                if (currentItem != null) {
                    toggleFavorite(true);
                    setResult(Activity.RESULT_OK, getIntent());
                }
            }
        } else if (R.id.dh == item.getItemId()) {
            // The share item acts only when public sharing is off: it then hides the jN submenu
            // entry and shares the current item directly, unless the intent carries a share item.
            boolean isPublicShareOn = this.getResources().getBoolean(R.bool.M);

            if (!isPublicShareOn) {
                item.getSubMenu().findItem(R.id.jN).setVisible(false);

                if (getCurrentItem2() != null && !getIntent().hasExtra("share_item_dto")) {
                    DescriptionItem item2 = getCurrentItem2();
                    if (item2 != null) {
                        mShareOptionsHelper.shareItem(this, item2);
                    }
                }
            }
        } else if (R.id.kk == item.getItemId()) {
            ShareDescriptionItem shareDescriptionItem = (ShareDescriptionItem) getIntent().getSerializableExtra("share_item_dto");

            // The report concerns the sample resource of the share's first summary group; for a
            // playlist or folder, the current file's name is added.
            if (shareDescriptionItem != null && shareDescriptionItem.getTotalResourceCount() > 0) {
                ShareResourceDescriptionItem shareResourceDescriptionItem
                        = shareDescriptionItem.getResourceSummaryGroups().get(0).getSample();
                if (shareResourceDescriptionItem != null) {
                    if ("playlist".equalsIgnoreCase(shareResourceDescriptionItem
                            .getType()) || "folder".equalsIgnoreCase(shareResourceDescriptionItem
                            .getType())) {
                        reportAbusiveContent(shareResourceDescriptionItem, getCurrentItem2().getFileName());
                    } else {
                        reportAbusiveContent(shareResourceDescriptionItem, null);
                    }
                }
            }
        } else if (item.getItemId() == R.id.jN) {
            DescriptionItem item2 = getCurrentItem2();
            mShareOptionsHelper.shareItem(getActivity(), item2);
        } else if (item.getItemId() == R.id.fz) {
            DescriptionItem shareItem = getCurrentItem2();
            List<DescriptionItem> itemsToShare = new ArrayList<DescriptionItem>();
            itemsToShare.add(shareItem);
            mShareUploadHelper.beginShare(getActivity(), itemsToShare);
        } else if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }

    /**
     * Returns the current item as a media item, or null for anything else. Each call also copies
     * that item's title, size, path, flags, mime type, token and local path into this activity's
     * fields, so callers get those fields refreshed as a side effect.
     */
    protected final DescriptionItem getCurrentItem2() {
        DescriptionItem item = getCurrentItem();
        MediaDescriptionItem cdi;

        if (item instanceof MediaDescriptionItem) {
            cdi = (MediaDescriptionItem) item;
            title = cdi.getFileName();
            originalSize = cdi.getFileSize();
            path = cdi.getIdPathFile();
            copyrighted = cdi.getCopyrighted();
            pending = cdi.getPending();
            mimeType = cdi.getMimeType();
            mediaType = mediaTypeFromMime(mimeType);
            contentToken = cdi.getContentToken();
            localFilePath = cdi.getLocalFilePath();

            // A missing local path is taken from the token map, but only when the item has an id
            // path.
            if (localFilePath == null && path != null) {
                localFilePath = localPathsByToken.get(cdi.getContentToken());
            }
        } else {
            cdi = null;
        }

        return cdi;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // The network warning flag is reset before super.onResume runs.
        mTriggerNetworkErrorWarningActivity = false;
        super.onResume();
        paused = false;
        visitScreen("PhotoDetail");
        mInstrumentationManager.trackValue("a", "OnOpeningPhotos", "2");
    }

    /**
     * After a rotation the inactive slot is cleared, screen metrics are read again, and the
     * current item is shown again at the new size.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        clearInactiveView();
        loadScreenMetrics();
        onDescriptionItemReady(getCurrentItem());
        supportInvalidateOptionsMenu();
        applyFullscreenFlag();
        boolean reOpen = false;

        if (fileAction instanceof DeleteFileAction) {
            reOpen = ((DeleteFileAction) fileAction).isDialogShowing();
        }

        // The window lacks focus while the options menu is open; the menu is then closed and
        // reopened after 250 ms, unless the activity is paused or a delete dialog is showing.
        if (!hasWindowFocus() && !paused && !reOpen) {
            closeOptionsMenu();
            handler.postDelayed(openOptionsMenuRunnable, 250L);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (getExited()) {
            return;
        }

        // Cleanup order: dialog, cached paths, permission controller, paging mechanism, then the
        // preview loader; the fields are set to null so later calls see them as released.
        mDialogFactory.dismissDialog(false);
        localPathsByToken.clear();

        if (permissionController != null) {
            permissionController.release();
            permissionController = null;
        }

        if (pagingMechanism != null) {
            pagingMechanism.release();
        }

        pagingMechanism = null;

        if (mImagePreviewLoader != null) {
            mImagePreviewLoader.release();
            mImagePreviewLoader = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns 11 when a favorite changed and 1 otherwise, so the caller can tell whether
        // its list needs a refresh.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (favoriteChanged) {
                setResult(11);
            } else {
                setResult(1);
            }
        }

        // The menu key opens the options menu only while the sliding menu is closed; the key still
        // goes on to the superclass.
        if (KeyEvent.KEYCODE_MENU == keyCode && !isSlidingMenuShowing()) {
            openOptionsMenu();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean wasConsumed = false;

        if (!isSlidingMenuShowing()) {
            // The flipper gets every event. The edge flags are swapped for the marker only while
            // the gesture detector reads the event, and restored before the zoom view and the
            // superclass see it.
            viewFlipper.handleTouchEvent(event);
            int eventEdgeFlags = event.getEdgeFlags();

            event.setEdgeFlags(edgeSwipeActive ? 37277 : 0);

            wasConsumed = (gestureDetector.onTouchEvent(event));
            event.setEdgeFlags(eventEdgeFlags);

            // Zoom gets only events the gesture detector did not consume, and only for pictures.
            if (zoomEnabled && !wasConsumed) {
                imageViews[progressBarIndex].handleTouchEvent(event);
            }
        }

        int action = event.getActionMasked();

        // edgeSwipeActive lasts only until the gesture ends. It is set by onFling and by a touch
        // on a video's container.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            edgeSwipeActive = false;
        }

        wasConsumed = wasConsumed || super.onTouchEvent(event);

        return wasConsumed;
    }

    /**
     * Picture, gallery, album, timeline and favorite types, shared resources and MOVIE count as
     * picture queries; onCreate and onActivityResult use this to choose the paging path and the
     * item count.
     */
    private boolean isPictureQuery() {
        return "PICTURE".equals(queryType)
                || "GALLERY".equals(queryType)
                || "PICTURES_WITH_SPECIFIC_ALBUM".equals(queryType)
                || "PICTURES_WITH_SPECIFIC_TIMELINE".equals(queryType)
                || "MONTH_TIMELINE_IMAGES".equals(queryType)
                || "PICTURE_ALBUMS".equals(queryType)
                || "PICTURE_FAVORITES".equals(queryType)
                || "GALLERY_WITH_SPECIFIC_ALBUM".equals(queryType)
                || "GALLERY_WITH_SPECIFIC_TIMELINE".equals(queryType)
                || "MONTH_TIMELINE_GALLERY".equals(queryType)
                || "GALLERY_ALBUMS".equals(queryType)
                || "GALLERY_FAVORITES".equals(queryType)
                || "PICTURES_WITH_SPECIFIC_ALBUM_SHARE_WITH_ME".equals(queryType)
                || QueryLogicHelper.isSharedResourceType(queryType) || "MOVIE".equals(queryType);
    }

    @Override
    public final void onDataReceived(boolean status, int statusCode, DescriptionContainer<T> container, boolean transportComplete) {
        if (delayedDismissDialog) {
            mDialogFactory.dismissDialog(true);
            delayedDismissDialog = false;
        }

        // Results from the RAM cache are ignored, as is anything that arrives once pendingLoads
        // has reached zero, for example after the item was found below.
        if (pendingLoads <= 0 || container.isFromRamCache()) {
            return;
        }

        // Only final containers, or any container while offline, count against pendingLoads and
        // lead to display work.
        if (container.isFinalContainer() || mOfflineModeManager.isOffline()) {
            --pendingLoads;

            MediaDescriptionItem selectedItem;

            // With page paging, each counted result loads the next page on the side of position:
            // the page before when position is on the left edge of its page, otherwise the page
            // after.
            if (!pagingMechanism.isItemPaging()) {
                if (pagingMechanism.getPositionType(position) == AbstractListPagingMechanism.PositionType.LEFT_EDGE) {
                    pagingMechanism.setLoadBackward(true);
                    pagingMechanism.loadPage(pagingMechanism.getPageStart(position - 1));
                } else {
                    pagingMechanism.setLoadBackward(false);
                    pagingMechanism.loadPage(pagingMechanism.getPageStart(position + 1));
                }
            }

            // While contentToken is set, the item is located by its idPathFile among the cached
            // items, and position moves to where it was found; if the list puts it at index 7,
            // position becomes 7. Once found, pendingLoads is set to 0 so that later pages are
            // ignored.
            if (contentToken != null) {
                selectedItem = null;

                for (int i = 0; i < pagingMechanism.getCount(); i++) {
                    DescriptionItem item = resolveDescriptionItem(pagingMechanism.getCachedItem(i));

                    if (item instanceof MediaDescriptionItem) {
                        MediaDescriptionItem currentMediaItem = (MediaDescriptionItem) item;

                        if (TextUtils.equals(currentMediaItem.getIdPathFile(), idPathFile)) {
                            position = i;
                            selectedItem = currentMediaItem;
                            break;
                        }
                    }
                }
                if (selectedItem != null) {
                    onDescriptionItemReady(selectedItem);
                    pendingLoads = 0;
                }
            } else {
                // Without a token, the item at the current position is shown when it is a media
                // item.
                DescriptionItem rawItem = resolveDescriptionItem(pagingMechanism.getCachedItem(position));
                if (rawItem instanceof MediaDescriptionItem) {
                    selectedItem = (MediaDescriptionItem) rawItem;
                    onDescriptionItemReady(selectedItem);
                }
            }
        }
    }

    @Override
    public final boolean onFileActionWithData(FileAction resultAction, Object selectedObject) {
        if (resultAction.getArguments() != null) {
            // Actions may ask for their progress dialog to be dismissed later, by this method or
            // by onDataReceived, instead of at once.
            delayedDismissDialog = resultAction.getArguments().getBoolean("delayed_dismiss_dialog");
        }

        boolean consumed = false;

        // A single album update, not a batch, records an album change timestamp in mPep.
        if (resultAction instanceof UpdatePlaylistsAlbumsAction && !(((UpdatePlaylistsAlbumsAction) resultAction).isBatch())) {
            mPep.putLong("data_change_type_album_timestamp", System.currentTimeMillis());
            consumed = true;
        } else if (resultAction instanceof FavoriteFileAction) {

            // A completed favorite action requests a data-changed vault sync when enabled, records
            // a favorite timestamp and reloads the current page.
            if (mApiConfigManager.isVaultSyncEnabled()) {
                mVaultSyncManager.requestSync(VaultSyncManager.RequestSyncType.DATA_CHANGED);
            }

            mPep.putLong("data_change_type_favorite_timestamp", System.currentTimeMillis());

            if (pagingMechanism != null) {
                pagingMechanism.loadPage(pagingMechanism.getPageStart(position));
            }

            // The progress dialog is dismissed here instead of in onDataReceived when the action
            // asked for a delayed dismiss.
            if (delayedDismissDialog) {
                mDialogFactory.dismissDialog(true);
                delayedDismissDialog = false;
            }

            // Icon and flag flip together; without a menu item neither changes, but
            // favoriteChanged is still set.
            if (favoriteMenuItem != null) {
                if (!favorite) {
                    favoriteMenuItem.setIcon(R.drawable.aC);
                    favorite = true;
                } else {
                    favoriteMenuItem.setIcon(R.drawable.aA);
                    favorite = false;
                }
            }

            favoriteChanged = true;
        } else if (resultAction instanceof DeleteFileAction && delayedDismissDialog) {
            mDialogFactory.dismissDialog(true);
            delayedDismissDialog = false;
        }

        // The superclass always sees the result as well.
        consumed = consumed || super.onFileActionWithData(resultAction, selectedObject);

        return consumed;
    }

    @Override
    public final boolean onFileActionWithText(FileAction actionType, String textData) {

        return false;
    }

    /**
     * Code 4 with OK creates a new playlist from the returned data. Code 5 with OK adds the
     * current item, or the one stored under add_to_item, to the chosen album, counting the list
     * through the paging mechanism for picture queries. Code 12 with result 12 uploads to a
     * repository.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            mNewAlbumHelperFactory.create(getActivity()).runNewPlaylistAction(data, "image", this);
        } else if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                DescriptionItem currentItem = getCurrentItem2();

                if (null == currentItem) {
                    currentItem = (DescriptionItem) getIntent().getSerializableExtra("add_to_item");
                }

                if (currentItem != null) {
                    GroupDescriptionItem selectedGroup = createGroupFromIntent(data);

                    if (selectedGroup != null) {
                        int count = isPictureQuery() ? pagingMechanism.getCount() : totalCount;
                        mNewAlbumHelperFactory.create(getActivity()).runAlbumActionForItem(currentItem, selectedGroup, count, this);
                    }
                }
            }
        } else if (requestCode == 12 && resultCode == 12) {
            List<DescriptionItem> items = new ArrayList<>();
            Bundle bundle = data.getExtras();
            Set<String> keys = bundle.keySet();
            IPDRepositoryKey pdRepositoryKeyNew = null;

            // Extras whose key contains one string resource are items to add; the extra whose key
            // equals another string resource is the repository key, and the last such key wins.
            for (String key : keys) {
                if (key.contains(getActivity().getString(R.string.ps))) {
                    items.add((DescriptionItem) bundle.get(key));
                    continue;
                }

                pdRepositoryKeyNew = key.equals(getActivity().getString(R.string.if_)) ? (IPDRepositoryKey) bundle.getSerializable(key) : pdRepositoryKeyNew;
            }

            mShareUploadHelper.addToRepository(this, pdRepositoryKeyNew, items);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the current item in the active slot. Blocked or untranscoded items get the placeholder
     * with progress and stop there, and an untranscoded item also starts an update action.
     * Otherwise a local file is decoded or a video thumbnail built, with a cloud thumbnail for the
     * remaining cases.
     */
    final void loadCurrentImage() {
        ProgressBar progressBar = progressBars[progressBarIndex];
        ZoomableImageView zoomableImageView = imageViews[progressBarIndex];
        DescriptionItem currentItem = getCurrentItem();
        String contentType = null;

        if (currentItem != null) {
            // The video overlay for the active slot is shown only for movies.
            setInactiveViewVisibility(progressBarIndex, (currentItem instanceof MovieDescriptionItem) ? View.VISIBLE : View.GONE);
            int nFromScreen = R.id.cZ;
            boolean needUpdate = false;

            if (permissionController == null) {
                permissionController = new PermissionController(getActivity().getApplicationContext(), mLog, mErrorListener);
            }

            PermissionController.PermissionType type = permissionController.getPermissionType(currentItem, mode);

            if (type == PermissionController.PermissionType.NOT_PERMITTED) {
                needUpdate = true;
            } else if (type == PermissionController.PermissionType.NOT_TRANSCODED) {
                UpdateItemInfoAction action = mUpdateItemInfoActionFactory.create(this, currentItem, nFromScreen);
                mBundleHelperProvider.get();
                Bundle args = BundleHelper.createBundle(currentItem, mode, currentItem instanceof FolderDescriptionItem, currentItem.getFileType());

                action.execute(args, this);
                needUpdate = true;
            }

            if (needUpdate) {
                loadPlaceholderBitmap();
                setBitmapOnView(zoomableImageView, placeholderBitmap, false, true, false, -1);
                progressBar.setVisibility(View.VISIBLE);
                return;
            }
        } else {
            setInactiveViewVisibility(progressBarIndex, View.GONE);
        }

        // Without a current item the activity's own fields are used; a media item replaces them
        // with its own values below.
        String currentContentToken = contentToken;
        String filepath = localFilePath;
        String newPathFile = idPathFile;
        String newTitle = title;
        int newWidth = width;
        int newHeight = height;
        int contentNumber = position;

        if (currentItem instanceof MediaDescriptionItem) {
            if (currentItem.getContentType() != null) {
                contentType = currentItem.getContentType().getType();
            }

            currentContentToken = currentItem.getContentToken();

            // On the first load after a restore, the saved local path is kept instead of the
            // item's own.
            if (!imageRequested) {
                filepath = currentItem.getLocalFilePath();
            }

            newPathFile = currentItem.getIdPathFile();
            newTitle = currentItem.getTitle();
            newWidth = getPictureWidth(currentItem);
            newHeight = getPictureHeight(currentItem);
            contentNumber = currentItem.getContentNumber();

            // Computes local image size
            if ((newWidth == 0 || newHeight == 0) && mode == 2) {
                BitmapFactory.Options opt = LocalDetailDescriptionFactory.decodeImageBounds(getApplicationContext(),
                        Uri.parse(currentItem.getIdPathFile()));

                if (opt != null) {
                    newWidth = opt.outWidth;
                    newHeight = opt.outHeight;
                }

                if (currentItem instanceof PictureDescriptionItem) {
                    PictureDescriptionItem pdi = (PictureDescriptionItem) currentItem;
                    pdi.setWidth(newWidth);
                    pdi.setHeight(newHeight);
                }
            }
        }

        contentToken = currentContentToken;
        idPathFile = newPathFile;
        // Cleared so only the first load after a restore keeps the saved path.
        imageRequested = false;
        setActionBarTitle(ApiConfigManager.getFileNameWithExtension(newTitle, mediaTypeFromMime(contentType)));

        // A path whose file is gone is dropped from the item as well, so it is not tried again.
        if (filepath != null && !mLocalFileManager.fileExists(filepath)) {
            if (currentItem != null) {
                currentItem.setLocalFilePath(null);
            }

            filepath = null;
        }

        boolean thumbnailRequested = false;

        // A mapped path whose file is gone is removed from the map, and a fresh lookup for the
        // token is requested; thumbnailRequested stops a second request below.
        if (currentContentToken != null && filepath == null && localPathsByToken.containsKey(currentContentToken)) {
            filepath = localPathsByToken.get(currentContentToken);

            if (!mLocalFileManager.fileExists(filepath)) {
                localPathsByToken.remove(currentContentToken);
                requestImageThumbnailWithKey(currentContentToken, new ImageRequestTag(currentItem,
                        contentNumber), filepath, thumbnailLoadListener);
                filepath = null;
                thumbnailRequested = true;
            }
        }

        // A downloaded movie shows a thumbnail built from its file instead of an image preview.
        boolean requestedVideoThumbnail =
                filepath != null && currentItem != null && currentItem instanceof MovieDescriptionItem &&
                        currentItem.getOfflineAccessState() == DescriptionItem.OfflineAccessItemState.DOWNLOADED;

        if (requestedVideoThumbnail) {
            Bitmap videoBitmap = localThumbnailsFactory.createVideoThumbnail(filepath);
            setBitmapOnView(zoomableImageView, videoBitmap, false, false, false, -1);
        } else {
            int scaledWidth;
            int scaledHeight = newHeight;

            if (filepath != null) {
                displayedFilePath = filepath;
                int angle = getExifRotation(filepath);
                int[] imageSize = mPictureHelper.getImageSize(filepath, null);
                scaledWidth = newWidth;

                if (scaledWidth <= 0 || scaledHeight <= 0) {
                    scaledWidth = imageSize[0];
                    scaledHeight = imageSize[1];
                }

                if (angle == 0) {
                    // A rotation angle of 0 with a mismatched ratio means the stored size is
                    // transposed. For example, stored 4000x3000 against a 3000x4000 file gives
                    // |0.75 - 1.333| = 0.583, above 0.05, so the sides swap to 3000x4000.
                    double dif = Math.abs((double) imageSize[0] / scaledWidth - (double) imageSize[1] / scaledHeight);

                    // The file's aspect ratio does not match the stored size, so the sides are swapped
                    if (dif > 0.05) {
                        int temp = scaledWidth;
                        scaledWidth = scaledHeight;
                        scaledHeight = temp;
                    }
                }

                // Sizes are scaled by screen density before decoding. When the preview is under
                // way or a bitmap was shown, nothing more is needed; only the placeholder case
                // goes on to the cloud thumbnail.
                if (loadImagePreview(zoomableImageView, filepath, null, (int) (screenDensity * scaledWidth), (int) (screenDensity * scaledHeight), angle, true, true)) {
                    return;
                }
            } else {
                // With no local file, a thumbnail is requested unless one was already requested
                // above, and the progress bar stays visible until a result arrives.
                if (!thumbnailRequested && currentItem instanceof MediaDescriptionItem) {
                    requestImageThumbnail(currentItem.getContentToken(), new ImageRequestTag(currentItem, contentNumber), thumbnailLoadListener);
                }

                progressBar.setVisibility(View.VISIBLE);
                scaledWidth = newWidth;
            }

            if (currentItem instanceof MediaDescriptionItem) {
                loadCloudThumbnail((MediaDescriptionItem) currentItem, scaledWidth, scaledHeight, zoomableImageView, progressBar);
            }
        }
    }

    /**
     * Looks for a local file for the item in this order: the file cache entry for its token, the
     * token map, then its offline copy. Each hit sets the item's local path and calls
     * loadCurrentImage. Otherwise loadCurrentImage runs without a file and a thumbnail request is
     * made for the active slot.
     */
    @Override
    protected final void onDescriptionItemReady(DescriptionItem item) {
        // A null item or any non-picture turns zoom off.
        zoomEnabled = item instanceof PictureDescriptionItem;

        if (item != null) {
            String contentType = null;

            if (item.getContentType() != null) {
                contentType = item.getContentType().getType();
            }

            String title = ApiConfigManager.getFileNameWithExtension(item.getFileName(), mediaTypeFromMime(contentType));
            String fileExtension = Path.retrieveExtension(title);

            // A title without an extension uses "tmp", so the cache key becomes the mapped file
            // name plus ".tmp".
            if (TextUtils.isEmpty(fileExtension)) {
                fileExtension = "tmp";
            }

            FileCacheInfo cacheInfo;

            if (!TextUtils.isEmpty(item.getContentToken())
                    && (cacheInfo = mFileCacheManager.getFileCacheInfo(mFileContentMapper.getFileName(item.getContentToken()) + "." + fileExtension)) != null) {
                if (cacheInfo.getPath() != null) {
                    item.setLocalFilePath(cacheInfo.getPath());
                    localPathsByToken.put(item
                            .getContentToken(), cacheInfo.getPath());
                    localFilePath = item.getLocalFilePath();
                    loadCurrentImage();
                } else {
                    // A cache entry without a path is removed, ignoring any failure, and the item
                    // is fetched again as a thumbnail.
                    try {
                        mFileCacheManager.remove(cacheInfo);
                    } catch (Exception e) {
                    }

                    requestImageThumbnail(item.getContentToken(), new ImageRequestTag(item, position), thumbnailLoadListener);
                    // The slot records which token it is waiting for.
                    processingImages[progressBarIndex] = new ProcessingImageData(item.getContentToken(), null);
                    progressBars[progressBarIndex].setVisibility(View.VISIBLE);
                }
            } else {
                String filepath;

                if (!TextUtils.isEmpty(item.getContentToken()) && (filepath = localPathsByToken.get(item.getContentToken())) != null) {
                    item.setLocalFilePath(filepath);
                    localFilePath = item.getLocalFilePath();
                    loadCurrentImage();
                } else {
                    // An unknown offline state is read from the offline manager first, so that the
                    // check below sees the current state.
                    if (item.getOfflineAccessState() == DescriptionItem.OfflineAccessItemState.UNDEFINED) {
                        mOfflineAccessManager.updateOfflineState(item);
                    }

                    // The offline path is set before loadCurrentImage runs, so the first load
                    // uses it. The USE_PROVIDED_PATH extra overrides the offline
                    // manager's path.
                    if (item.getOfflineAccessState() == DescriptionItem.OfflineAccessItemState.DOWNLOADED) {
                        String usedProvidedPath = getIntent().getStringExtra("USE_PROVIDED_PATH");

                        if (usedProvidedPath == null) {
                            usedProvidedPath = mOfflineAccessManager.getOfflinePath(item);
                            item.setLocalFilePath(usedProvidedPath);
                        } else {
                            item.setLocalFilePath(usedProvidedPath);
                        }

                        localFilePath = item.getLocalFilePath();
                        loadCurrentImage();
                    } else {
                        loadCurrentImage();
                        requestImageThumbnail(item.getContentToken(), new ImageRequestTag(item, position), thumbnailLoadListener);
                        processingImages[progressBarIndex] = new ProcessingImageData(item.getContentToken(), null);
                        progressBars[progressBarIndex].setVisibility(View.VISIBLE);
                        localFilePath = item.getLocalFilePath();
                    }
                }
            }

            // Recorded only for a non-null item; a null item leaves the previous token.
            currentContentToken = item.getContentToken();
            setActionBarTitle(title);
        } else {
            // A null item means the end of the list. One pending load is allowed again, and
            // contentToken is cleared so onDataReceived selects by position.
            pendingLoads = 1;
            contentToken = null;
            runOnUiThread(endOfListRunnable);
        }

        // The video overlay follows the current item, which may differ from the item passed in.
        DescriptionItem currentItem = getCurrentItem();

        if (currentItem != null) {
            int visibility = (currentItem instanceof MovieDescriptionItem) ?
                    View.VISIBLE : View.GONE;
            setInactiveViewVisibility(progressBarIndex, visibility);
        } else {
            setInactiveViewVisibility(progressBarIndex, View.GONE);
        }

        // The menu is rebuilt so that the favorite and offline items match the item now shown.
        invalidateOptionsMenu();
    }

    /**
     * With an empty path, loadImagePreview skips the file branch and shows the given bitmap
     * directly, or the placeholder when it is null.
     */
    protected final boolean setScaledBitmapOnView(ZoomableImageView view, Bitmap tempPicture, int scaledWidth, int scaledHeight, boolean animate) {
        return loadImagePreview(view, "", tempPicture, scaledWidth, scaledHeight, 0, false, false);
    }

    @Override
    protected final String getShowcaseKey() {
        return "showcase_showed_for_pva";
    }

    @Override
    protected final boolean isShowcaseEnabled() {
        return true;
    }

    @Override
    public final void onPreviewFileInvalid(ImagePreviewLoader.ImagePreviewRequest request) {
        String filepath = request.getPath();
        String contentToken = null;

        if (localPathsByToken != null) {
            Enumeration<String> keys = localPathsByToken.keys();

            while (keys.hasMoreElements()) {
                contentToken = keys.nextElement();
                String value = localPathsByToken.get(contentToken);

                if (value != null && TextUtils.equals(filepath, value)) {
                    break;
                }

                contentToken = null;
            }
        }

        if (contentToken != null) {
            localPathsByToken.remove(contentToken);
            FileCacheInfo cacheInfo = new FileCacheInfo();
            cacheInfo.setPath(filepath);
            String contentUri = cacheInfo.getDirectoryPath();

            // The file name is the part of the path after the directory prefix; without a
            // directory nothing is removed from the cache.
            if (contentUri != null) {
                String filename = filepath.substring(contentUri.length());
                cacheInfo.setFileName(filename);
                mFileCacheManager.remove(cacheInfo);
            }

            MediaDescriptionItem item = null;

            // The item is looked for among the cached paging items, or taken from the intent when
            // there is no paging mechanism; a new request is made only when a match is found.
            if (pagingMechanism != null) {
                for (int i = 0; i < pagingMechanism.getCount(); ++i) {
                    DescriptionItem tempItem = resolveDescriptionItem(pagingMechanism.getCachedItem(i));

                    if (tempItem instanceof MediaDescriptionItem) {
                        item = (MediaDescriptionItem) tempItem;

                        if (TextUtils.equals(item.getContentToken(), contentToken)) {
                            break;
                        }

                        item = null;
                    }
                }
            } else {
                item = (MediaDescriptionItem) getItemFromIntent();
            }

            if (item != null) {
                requestImageThumbnailWithKey(contentToken, new ImageRequestTag(item, item
                        .getContentNumber()), filepath, thumbnailLoadListener);
            }
        }
    }

    @Override
    public final void onPreviewFailed(ImagePreviewLoader.ImagePreviewRequest request, Throwable error) {
        // An out-of-memory failure clears the RAM container cache to free memory before the
        // placeholder is drawn.
        if (error instanceof OutOfMemoryError) {
            if (mRamDescriptionContainerHandler != null) {
                mRamDescriptionContainerHandler.clear();
            }
        }

        loadPlaceholderBitmap();
        int offset = request.getIndex();

        // Request indexes are slot numbers, so anything outside 0 and 1 is ignored; a valid index
        // also hides that slot's progress bar.
        if (0 <= offset && offset <= 1) {
            setBitmapOnView(imageViews[offset], placeholderBitmap, false, true, !TextUtils.isEmpty(request.getPath()), offset);
        }
    }

    @Override
    public final void onPendingCountChanged(int tokensLeft) {

    }

    @Override
    public final void onPreviewLoaded(ImagePreviewLoader.ImagePreviewRequest request) {
        int offset = request.getIndex();

        if (0 <= offset && offset <= 1) {
            previewPath = (TextUtils.isEmpty(request.getPath())) ? previewPath : request.getPath();
            appFeedback.reportSuccess("view_picture");
            setBitmapOnView(imageViews[offset], request.getBitmap(), request.isCentered(), request.isAnimated(), !TextUtils.isEmpty(request.getPath()), offset);
        }
    }

    @Override
    public final void onPreviewCancelled(ImagePreviewLoader.ImagePreviewRequest request) {
    }

    @Override
    public final boolean hasPrevious() {
        // Any position other than 0 counts as having a previous item, even when none of the
        // earlier items is a media item.
        return position != 0;
    }

    @Override
    public final boolean hasNext() {
        // Needs a paging mechanism; the count may include items not loaded yet.
        return pagingMechanism != null && position < pagingMechanism.getCount() - 1;
    }

    /**
     * Runs only once the views exist and authentication fully passed. Clearing lastContentToken
     * lets the next download start again for the same item. Without a current item, a non-first
     * page is loaded when nothing has loaded yet.
     */
    @Override
    protected void setUpViews(AuthResponseStage stage, boolean force) {
        if (mUIInitialised && stage == AuthResponseStage.ALL_PASS) {
            lastContentToken = null;
            DescriptionItem item = getCurrentItem();

            if (item != null) {
                onDescriptionItemReady(item);
            } else if (pagingMechanism != null) {
                int fetchPosition = pagingMechanism.getPageStart(position);

                if (pagingMechanism.getCount() == 0 && fetchPosition > 0) {
                    pagingMechanism.loadPage(fetchPosition);
                }
            }
        }
    }

    /**
     * Hides or shows the overlay container at the given index, which callers pass as the active
     * slot.
     */
    private void setInactiveViewVisibility(int activeViewIndex, int visibility) {
        View inactiveView = containerViews[activeViewIndex];

        if (inactiveView != null) {
            inactiveView.setVisibility(visibility);
        }
    }

    /**
     * Hands the current item to files.openItem with the visitor built in onCreate; a tap on a
     * video overlay ends here.
     */
    public final void showFileActions() {
        files.openItem(getCurrentItem(), filesVisitor);
    }

    /**
     * Pairs an item with the content number to compare against position when the result comes
     * back; both fields are final.
     */
    static class ImageRequestTag {
        final DescriptionItem item;
        final int contentNumber;

        ImageRequestTag(DescriptionItem item, int contentNumber) {
            this.item = item;
            this.contentNumber = contentNumber;
        }
    }

    /**
     * Reopens the options menu only if the window still lacks focus after the delay.
     */
    private class OpenOptionsMenuRunnable implements Runnable {

        @Override
        public void run() {
            if (!hasWindowFocus()) {
                openOptionsMenu();
            }
        }
    }

    /**
     * A finished download is cached by content token; when it is the picture on screen, the view
     * refreshes (on the UI thread) and shows the file. A failed preview of the current item hides
     * the progress, and the transcoding and server errors show their alert.
     */
    private class PictureAdHocDownloaderCallback extends AdHocDownloader.AdHocDownloaderCallback<Path> {

        @Override
        public void onSuccess(Path result, Bundle params) {
            // The params carry the local file path and the token of the finished download.
            String localPath = params.getString("localPath");
            String token = params.getString("content_token");
            if (!TextUtils.isEmpty(localPath) && token != null) {
                localPathsByToken.put(token, localPath);
                // The view refreshes only when the download belongs to the item now on screen;
                // other downloads just extend the token map.
                if (!TextUtils.isEmpty(contentToken) && TextUtils.equals(token, contentToken)) {
                    runOnUiThread(refreshRunnable);
                    setImageData(token, localPath);
                }
            }
        }

        @Override
        public boolean onError(Exception exception, Bundle params) {
            if (params != null) {
                String path = params.getString("path");
                String token = params.getString("content_token");
                // A pending request for the failed token is dropped, so it can be asked again.
                if (TextUtils.equals(searchQuery, token)) {
                    searchQuery = null;
                }
                // Errors are matched against the intent item: a failure of its preview URL ends
                // the progress and shows the end-of-list state.
                DescriptionItem item = getCurrentIntentItem();
                if (item instanceof MediaDescriptionItem) {
                    String previewUrl = ((MediaDescriptionItem) item).getPreviewUrl(screenWidth, screenHeight);
                    if (previewUrl != null && TextUtils.equals(previewUrl, path)) {
                        runOnUiThread(hideProgressTask);
                        runOnUiThread(endOfListRunnable);
                    }
                    if (exception instanceof ModelException) {
                        final String code = ((ModelException) exception).getCode();
                        // The transcoding error and "500" also hide the progress and open the
                        // alert for that code.
                        if ("err_file_not_found_transcoded".equals(code) || "500".equals(code)) {
                            runOnUiThread(hideProgressTask);
                            showErrorAlert(code);
                        }
                    }
                }
            }
            // Always returns false.
            return false;
        }
    }

    /**
     * Only flings more horizontal than vertical navigate. A leftward fling (negative velocity)
     * goes to the next item, and the fling is reported as consumed. A tap that onTouchEvent marks
     * (edge flags 37277) opens the item; any other tap toggles the action bar.
     */
    private class SwipeAndSingleTapGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The marker value is only present when onTouchEvent set it for a gesture that began
            // on a video overlay or after a fling.
            if (e.getEdgeFlags() == 37277) {
                showFileActions();
            } else {
                toggleActionBar();
            }
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                return false;
            }

            // The action bar is hidden and the other slot cleared before navigating, so the
            // incoming slot does not show the old image during the flip.
            hideActionBar();
            clearInactiveView();
            if (velocityX < 0) {
                navigateNext();
            } else {
                navigatePrevious();
            }

            // Setting edgeSwipeActive marks the rest of this gesture until UP or CANCEL resets it
            // in onTouchEvent.
            return edgeSwipeActive = true;
        }
    }
}
