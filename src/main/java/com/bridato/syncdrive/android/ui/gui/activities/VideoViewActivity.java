/*
 * Full-screen viewer that pages through the movie items of a list query, showing a still image for
 * each in one of two alternating image views inside a view flipper. onCreate reads the launch
 * intent, picks a paging mechanism for share or dynamic list queries, and shows the launching item
 * at once. Swipes call showNextItem or showPreviousItem, which move position and pass the new item
 * to onDescriptionItemReady. That method finds a local file through the file cache, the
 * contentTokenToLocalPath map or offline storage and calls displayCurrentItem, or else requests a
 * thumbnail. Thumbnail, download and preview-loader callbacks then fill that map and trigger
 * redraws. progressBarIndex picks the active image view and progress bar, and menu actions report
 * back through onFileActionWithData and onActivityResult.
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
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bridato.syncdrive.android.model.Constants.AuthResponseStage;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.adapters.paging.PagingAdapter;
import com.bridato.syncdrive.android.model.application.ErrorListener;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractListGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.PermissionController;
import com.bridato.syncdrive.android.model.gui.description.dto.PermissionController.PermissionType;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.SearchQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ShareResourcesQueryDto;
import com.bridato.syncdrive.android.model.gui.description.local.LocalDetailDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileAction;
import com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper;
import com.bridato.syncdrive.android.model.manager.dto.FileCacheInfo;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.AbstractListPagingMechanism.PositionType;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitor;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitorFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.AlertActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteFileAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveDetailsActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsActionFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.DownloadHelper;
import com.bridato.syncdrive.android.ui.offline.OfflineAccessManager;
import com.bridato.syncdrive.android.ui.util.FragmentMenuHelper;
import com.bridato.syncdrive.android.ui.util.NewAlbumHelperFactory;
import com.minonia.android.vault.sync.VaultSyncManager;
import com.minonia.android.ui.widgets.CustomViewFlipper;
import com.minonia.android.vault.sync.dv.dto.SortInfoDto;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;
import com.minonia.cloudshare.api.dto.ResourceSummaryGroup;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;
import com.minonia.containers.AbstractDescriptionItem;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.DescriptionItem.OfflineAccessItemState;
import com.minonia.containers.FolderDescriptionItem;
import com.minonia.containers.GroupDescriptionItem;
import com.minonia.containers.MovieDescriptionItem;
import com.minonia.containers.Path;
import com.minonia.thumbnails.ImagePreviewLoader.ImagePreviewRequest;
import com.minonia.thumbnails.ImagePreviewLoader.PreviewLoaderListener;
import com.minonia.thumbnails.LocalThumbnailsFactory;
import com.minonia.thumbnails.ThumbnailCacheManager.LoadRequest;
import com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl.CloudLoadRequest;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Acts as its own PagingAdapter, so page loads report back through onDataReceived; T covers both
 * plain description items and share resources, which resolveDescriptionItem turns into
 * DescriptionItems.
 */
public class VideoViewActivity<T extends AbstractDescriptionItem> extends MediaViewActivity<T> implements PagingAdapter<T>, CustomViewFlipper.ViewListener, PreviewLoaderListener {

    /**
     * Built in onCreate and used by the thumbnail listener's failure path for its one-item
     * fallback query.
     */
    AbstractListGuiCallback<DescriptionContainer<DescriptionItem>> listGuiCallback;
    /**
     * Used by the single-tap handler to build descriptionFilesVisitor the first time it is needed.
     */
    @Inject
    DescriptionFilesVisitorFactory mDescriptionFilesVisitorFactory;
    DescriptionFilesVisitor descriptionFilesVisitor;
    /**
     * When true, the action bar is never hidden by swipes or at start, and a single tap opens the
     * item instead of toggling the bar.
     */
    @Inject
    @Named("chrome_cast_support_feature")
    boolean mIsTVBeamingFeatureEnabled;
    /**
     * Created on first use in displayCurrentItem and released in onDestroy.
     */
    protected PermissionController permissionController;
    /**
     * Local file of the displayed item: taken from the intent, replaced by the saved path after
     * recreation, and set by onDescriptionItemReady whenever it finds a file.
     */
    String filePath;
    /**
     * Id path of the item being shown; onDataReceived searches loaded pages for it to restore
     * position.
     */
    String idPath;
    String thumbnailPath;
    String typeOfItem;
    /**
     * Set by showImage when it had to fall back to the placeholder, and read by loadThumbnail and
     * onDrawableLoaded when deciding about the progress bar.
     */
    boolean placeholderBitmapShown;
    /**
     * The last file action started from the options menu.
     */
    FileAction currentAction;
    private CustomViewFlipper viewFlipper;
    @Inject
    LocalThumbnailsFactory localThumbnailsFactory;
    @Inject
    DownloadHelper mDownloadHelper;
    @Inject
    ErrorListener mErrorListener;
    @Inject
    NewAlbumHelperFactory mNewAlbumHelperFactory;
    @Inject
    OfflineAccessManager mOfflineAccessManager;
    @Inject
    RetrieveDetailsActionFactory mRetrieveDetailsActionFactory;
    @Inject
    UpdateItemInfoActionFactory mUpdateItemInfoActionFactory;
    @Inject
    UpdatePlaylistsAlbumsActionFactory mUpdatePlaylistsAlbumsFactory;
    /**
     * The two views alternate as the flipper moves; index i always pairs with progressBars[i], and
     * progressBarIndex selects the active pair.
     */
    final ImageView[] imageViews = new ImageView[2];
    /**
     * The launching item, kept for the offline menu entries; the offline handlers change its state
     * locally and re-prepare the menu.
     */
    DescriptionItem cachedDescriptionItem = null;

    /**
     * Share id from the intent, used to resolve share resources and to build a share query when
     * deleting.
     */
    String shareUid;

    /**
     * Runs only after onCreate has built the views and authentication fully passed. Clearing
     * searchQuery lets onLoadFailed request a preview download again for the same token.
     */
    @Override
    protected void setUpViews(AuthResponseStage authResponseStage, boolean isFinal) {
        if (!mUIInitialised || authResponseStage != AuthResponseStage.ALL_PASS) {
            return;
        }
        searchQuery = null;
        // When no item is resolved yet and the paging mechanism is empty, the page holding
        // position is loaded, unless it starts at 0.
        DescriptionItem item = getCurrentItem();
        if (item != null) {
            onDescriptionItemReady(item);
        } else {
            if (pagingMechanism != null) {
                int pageStart = pagingMechanism.getPageStart(position);
                if (pagingMechanism.getCount() == 0 && pageStart > 0){
                    pagingMechanism.loadPage(pageStart);
                }
            }
        }
    }

    @Override
    protected final int getOptionsMenuId() {
        return R.menu.aE;
    }

    /**
     * Ids missing from the inflated menu are ignored.
     */
    private static void setMenuItemVisible(Menu menu, int id,
            boolean visible) {
        MenuItem item = menu.findItem(id);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the base class has already decided to exit, no views are set up and mUIInitialised
        // stays false, so setUpViews does nothing.
        if (getExited()) {
            return;
        }

        applyFullscreenFlag();
        setContentView(R.layout.dk);
        setTouchModeForSlidingMenu(0);
        setOnOpenOnCloseSlidingMenuListeners(this, this);
        loadScreenMetrics();
        // The thumbnail edge is the bounded dimension resource multiplied by an integer resource,
        // and it is used for both sides of cloud thumbnail requests.
        thumbnailSize = mThumbnailCachingConfig.getBoundedDimension(getApplicationContext(), R.dimen.d) * getResources().getInteger(R.integer.g);

        // True only when the activity is recreated from saved state; displayCurrentItem then keeps
        // the restored filePath once before clearing the flag.
        imageRequested = (savedInstanceState == null ? false : true);

        // The Handler is created on the thread running onCreate, so gesture callbacks run there.
        gestureDetector = new GestureDetector(getApplicationContext(), new VideoViewActivity$SwipeAndSingleTapGestureDetector(this), new Handler(), true);

        Intent startingIntent = getIntent();

        mediaId = startingIntent.getExtras().getString("content_type");
        filePath = startingIntent.getExtras().getString("localPath");
        // groupName keeps the intent's original local path, even when filePath is replaced from
        // saved state below; it is cleared once that file has been shown.
        groupName = filePath;
        
        if (imageRequested) {
        	filePath = savedInstanceState.getString("saved_local_path");
        } 

        path = startingIntent.getExtras().getString("path");
        // The intent's path doubles as the initial idPath, so onDataReceived can find the
        // launching item in loaded pages.
        this.idPath = startingIntent.getExtras().getString("path");

        mode = startingIntent.getExtras().getInt("MODE");
        position = startingIntent.getExtras().getInt("position");
        if (imageRequested) {
            position = savedInstanceState.getInt("saved_state_position");
        }
        // The "Width" and "Height" extras land in lastIndex and rowCount, which displayCurrentItem
        // uses as the image width and height.
        lastIndex = startingIntent.getExtras().getInt("Width");
        rowCount = startingIntent.getExtras().getInt("Height");
        label = startingIntent.getExtras().getString("field");
        subtitle = startingIntent.getExtras().getString("direction");
        totalCount = startingIntent.getExtras().getInt("total count");
        title = startingIntent.getExtras().getString("title");
        title = ApiConfigManager.formatTitle(title, "MOVIE");
        thumbnailPath = startingIntent.getExtras().getString("thumbnail_path");
        itemName = startingIntent.getExtras().getString("search string");
        itemType = startingIntent.getExtras().getString("collection_name");
        contentToken = startingIntent.getExtras().getString("content_token");
        shareUid = startingIntent.getExtras().getString("share_uid");

        // Only the presence of the group_space extra matters, not its value.
        useGroupspaceCache = startingIntent.getStringExtra("group_space") != null;
        groupUid = startingIntent.getExtras().getString("server");
        // hasPendingRequest holds the favourite flag. The favourite menu action reads it, and
        // onFileActionWithData flips it.
        hasPendingRequest = startingIntent.getBooleanExtra("is_favorite", false);
        // For share queries the first two entries are passed as paging links when loading the
        // first page.
        selectedPaths = startingIntent.getExtras().getStringArray("paging_links");

        viewFlipper = (CustomViewFlipper) findViewById(R.id.nO);
        viewFlipper.setViewListener(this);

        progressBars[0] = (ProgressBar) findViewById(R.id.eJ);
        progressBars[1] = (ProgressBar) findViewById(R.id.eK);

        imageViews[0] = (ImageView) findViewById(R.id.eH);
        imageViews[1] = (ImageView) findViewById(R.id.eI);
        // Set only after every view is found, which lets setUpViews start showing items.
        mUIInitialised = true;
        mImagePreviewLoader.setListener(this);
        // The preview loader reports back to this activity through the PreviewLoaderListener
        // callbacks and decodes on two threads.
        mImagePreviewLoader.setThreadCount(2);
        
        // Mode 1 uses the remote data endpoint and mode 2 the local one; any other value leaves
        // dataEndPoint null. Mode also decides later whether thumbnails come from the server and
        // whether image bounds are read locally.
        if (1 == mode) {
            dataEndPoint = mRemoteDataEndPointProvider.get();
        } else if (2 == mode) {
            dataEndPoint = mLocalDataEndPointProvider.get();
        } else {
            dataEndPoint = null; // unknown mode
        }

        // Callback for the one-item query issued from onLoadFailed. Only the first result is used,
        // and it is cast to MovieDescriptionItem for a preview download. A null or empty result
        // does nothing.
        AbstractListGuiCallback<DescriptionContainer<DescriptionItem>> cb = new AbstractListGuiCallback<DescriptionContainer<DescriptionItem>>(mLog) {
            @Override
            public boolean onFailure(Exception e) {
                // A failed fallback query only hides the progress indicator before the default
                // handling.
                runOnUiThread(hideProgressTask);
                return super.onFailure(e);
            }
            
            @Override
            public void onSuccess(DescriptionContainer<DescriptionItem> results) {
                if (results != null && !results.getResultList().isEmpty()) {
                	DescriptionItem item = results.getResultList().get(0);
                	requestPreviewDownload((MovieDescriptionItem) item);
                }
            }
        };
        cb.setContext(getApplicationContext());
        listGuiCallback = cb;

        // The query extra is required here, since its type of item is read without a null check.
        QueryDto query = (QueryDto) startingIntent.getExtras().getSerializable("query_dto_key");
        typeOfItem = query.getTypeOfItem();

        // Share queries use the share-resource paging mechanism; all others use the dynamic-list
        // mechanism, which also preloads neighbouring pages.
        if(QueryLogicHelper.isShareQuery(typeOfItem)) {
            pagingMechanism = mShareResourceListPagingMechanismFactory.create(
                    this, (PagingAdapter<ShareResourceDescriptionItem>) (PagingAdapter) this, (ListQueryDto) query, false);
            // With paging links present, the page for position is loaded through them; otherwise
            // the mechanism is only reset.
            if (selectedPaths != null) {
                pagingMechanism.loadPageWithLinks(pagingMechanism.getPageStart(position), selectedPaths[0], selectedPaths[1]);
            } else {
                pagingMechanism.reset();
            }
            // retryCount counts outstanding page loads. onDataReceived decrements it for each
            // final, non-RAM container and stops handling at 0.
            retryCount++;
        } else {
            pagingMechanism = mDynamicListsPagingMechanismFactory.create(
                    this, (PagingAdapter<DescriptionItem>) (PagingAdapter) this, (ListQueryDto) query, false, true);
            pagingMechanism.loadPage(pagingMechanism.getPageStart(position));
            retryCount++;
            // When position sits on a page edge, the neighbouring page is loaded too and counted
            // in retryCount. Example: at a LEFT_EDGE two pages are requested, so onDataReceived
            // expects two final containers.
            PositionType positionType = pagingMechanism.getPositionType(position);
            
            if (positionType == PositionType.LEFT_EDGE) {
                if (position >= 0) {
                    pagingMechanism.loadPage(pagingMechanism.getPageStart(position-1));
                }
                retryCount++;
            } else if (positionType == PositionType.RIGHT_EDGE) {
                pagingMechanism.loadPage(pagingMechanism.getPageStart(position+1));
                retryCount++;
            }
        }
        
        // set up thumbnail
        MovieDescriptionItem item = (MovieDescriptionItem) getItemFromIntent();
        // If the intent's local file exists, it is mapped to the item's token and shown at once;
        // otherwise the cloud thumbnail is tried in the first image view.
        if (!TextUtils.isEmpty(groupName) && mFileFactory.getFile(groupName).exists()) {
            contentTokenToLocalPath.put(item.getContentToken(), groupName);
            onDescriptionItemReady(item);
            groupName=null;
        } else {
            loadThumbnail(item, lastIndex, rowCount, imageViews[0], progressBars[0]);
        } 

        // Item details come straight from the intent extras, with both permission flags defaulting
        // to false.
        setItemDetails(path, mode, startingIntent.getStringExtra("content_token"), null, title, startingIntent.getBooleanExtra("content_permission", false),startingIntent.getBooleanExtra("permission_detail", false),startingIntent.getStringExtra("mime_type"));

        setActionBarTitle(ApiConfigManager.formatTitle(title,"MOVIE"));
        // Same rule as for swipes: the action bar starts hidden unless the query is shared or the
        // beaming flag is set.
        if (!isSharedQuery() && !mIsTVBeamingFeatureEnabled) {
            hideActionBar();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Kept so that onFileActionWithData can switch the favourite icon after the action
        // completes.
        actionMenuItem = menu.findItem(R.id.eB);

        // The favourite flag is refreshed from the launching item on every menu preparation. Here
        // the icon is only ever set to the favourite drawable; onFileActionWithData switches it
        // both ways.
        final DescriptionItem item = getCurrentIntentItem();
        if (item != null) {
            hasPendingRequest = item.isFavorite();
        }
        if (actionMenuItem != null && hasPendingRequest){
            actionMenuItem.setIcon(R.drawable.aC);
        }

        // show the offline available action only if the item is not already offline available
        if (cachedDescriptionItem == null) {
            // Loaded once and reused, so the local state changes made by the offline handlers
            // survive later menu preparations.
            cachedDescriptionItem = getItemFromIntent();
        }
        final boolean alreadyMarkedAsOfflineAvailable;

        // DOWNLOADED or PENDING both count as already offline. cX then shows and cY hides; cX's
        // handler later resets the state to UNDEFINED and cY's sets DOWNLOADED.
        alreadyMarkedAsOfflineAvailable = cachedDescriptionItem.getOfflineAccessState() == OfflineAccessItemState.DOWNLOADED
                || cachedDescriptionItem.getOfflineAccessState() == OfflineAccessItemState.PENDING;

        if (alreadyMarkedAsOfflineAvailable) {
            setMenuItemVisible(menu, R.id.cX, true);
            setMenuItemVisible(menu, R.id.cY, false);

        } else {
            setMenuItemVisible(menu, R.id.cX, false);
            setMenuItemVisible(menu, R.id.cY, true);

        }

        mFragmentMenuHelper.updateMenuItem(menu, R.id.dh);

        // Picture and gallery selections hide the dh entry.
        if ("PICTURE_SELECTED".equals(typeOfItem) || "GALLERY_SELECTED".equals(typeOfItem)) {
            MenuItem addToMenuItem = menu.findItem(R.id.dh);
            if (addToMenuItem != null) {
                addToMenuItem.setVisible(false);
            }
        }
        // When offline mode is supported, menu items are adjusted for the current online or
        // offline state.
        if (mOfflineModeManager.isEnabled()) {
            FragmentMenuHelper.applyOfflineMenu(menu, mOfflineModeManager.isOffline());
        }

        // Shared-by-me and shared-with-me queries hide ho; private shares also lose dB and cW.
        if ("SHARE_BY_ME".equals(typeOfItem) || QueryLogicHelper.isSharedWithMe(typeOfItem) || "FILES_WITH_SPECIFIC_FOLDER_SHARE_BY_ME".equals(typeOfItem)) {
            mFragmentMenuHelper.hideMenuItems(menu, new int[]{R.id.ho});

            if (isPrivateShare()) {
                mFragmentMenuHelper.removeMenuItem(menu, R.id.dB);
                mFragmentMenuHelper.removeMenuItem(menu, R.id.cW);
                MenuItem deleteMenuItem = menu.findItem(R.id.dB);                 
                if (deleteMenuItem != null) {
                    deleteMenuItem.setTitle(R.string.qI);
                }               
            }
        } else if ("SHRE_WITH_ME".equals(typeOfItem) || 
        		QueryLogicHelper.isShareWithMeQuery(typeOfItem) || 
        		"FILES_WITH_SPECIFIC_FOLDER_SHARE_WITH_ME".equals(typeOfItem)) {
            // Shared-with-me queries lose ho, cW and ks, and get an extra menu when the boolean
            // resource is set.
            mFragmentMenuHelper.hideMenuItems(menu, new int[]{R.id.ho});
            mFragmentMenuHelper.removeMenuItem(menu, R.id.cW);
            mFragmentMenuHelper.removeMenuItem(menu, R.id.ks);
            if (getResources().getBoolean(R.bool.o)) {
                getMenuInflater().inflate(R.menu.ao, menu);
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Details are retrieved only for movie items; the active progress bar is hidden first, and
        // a share item from the intent is forwarded with the request.
        if (item.getItemId() == R.id.cW) {
        	DescriptionItem descriptionItem = getCurrentItem();
        	if (descriptionItem instanceof MovieDescriptionItem) {
                progressBars[progressBarIndex].setVisibility(View.INVISIBLE);	
                final Bundle retrieveBundle = mBundleHelperProvider.get().createBundle(descriptionItem, mode, false, descriptionItem.getFileType());

                final ShareDescriptionItem shareDescriptionItem = (ShareDescriptionItem) getIntent().getSerializableExtra("share_item_dto");
                if(shareDescriptionItem != null) {
                    retrieveBundle.putSerializable("share_item_dto", shareDescriptionItem);
                }

                currentAction = mRetrieveDetailsActionFactory.create(this);
                currentAction.execute(retrieveBundle, this);
            }
        } else if (item.getItemId() == R.id.ks) {

            // Downloads the current movie item; other item types are ignored.
            DescriptionItem descriptionItem = getCurrentItem();
            if(descriptionItem instanceof MovieDescriptionItem) {
                MovieDescriptionItem movieDescriptionItem = (MovieDescriptionItem) descriptionItem;
                mDownloadHelper.downloadItem(movieDescriptionItem, false, false);
            }

        } else if (item.getItemId() == R.id.dB) {

            if (getCurrentItem() != null) {
                DescriptionItem descriptionItem = getCurrentItem();
                String queryType = typeOfItem;
                // For SHARE and SHARE_BY_ME queries, the adapter_type extra, when present, decides
                // which delete path applies.
                if ("SHARE".equalsIgnoreCase(queryType) || "SHARE_BY_ME".equalsIgnoreCase(queryType)) {
                    String adapterType = getIntent().getStringExtra("adapter_type");
                    if (adapterType != null) {
                        queryType = adapterType;
                    }
                }
                if (descriptionItem != null) {
                    // Items in a specific album are handled by the playlist and album update
                    // action with a bundle built from totalCount and position; nothing happens if
                    // the group item cannot be loaded.
                    if ("PICTURES_WITH_SPECIFIC_ALBUM".equals(queryType)
                            || "GALLERY_WITH_SPECIFIC_ALBUM".equals(queryType)) {
                        loadGroupItem();
                        if (groupItem != null) {
                            Bundle parent = buildDeletedItemBundle(descriptionItem, totalCount, position);
                            currentAction = mUpdatePlaylistsAlbumsFactory.create(this, groupItem, true);
                            currentAction.execute(parent, this);
                        }
                    } else {
                        // Album and share queries ask for confirmation in AlertActivity first; all
                        // other queries delete through the delete file action.
                        if (QueryLogicHelper.isAlbumQuery(queryType) || QueryLogicHelper.isShareQuery(queryType)) {
                            final List<DescriptionItem> descriptionItems = new ArrayList<DescriptionItem>();
                            descriptionItems.add(descriptionItem);
                            Intent intent = new Intent(VideoViewActivity.this, AlertActivity.class);
                            intent.putExtra("id", String.valueOf(R.id.dj));
                            intent.putExtra("title", R.string.nK);
                            intent.putExtra("message", R.string.nJ);
                            intent.putExtra("actionbuttontext", R.string.cp);
                            intent.putExtra("cancelbuttontext", R.string.nu);
                            // The first listener does nothing; the second builds the share query
                            // and passes the single item to shareResources.
                            AlertActivity.setButtonListeners(String.valueOf(R.id.dj), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ShareResourcesQueryDto shareQueryObject = null;
                                    // The share query is taken from the intent when it already is
                                    // a ShareResourcesQueryDto. For a plain list query it is built
                                    // from shareUid; otherwise it stays null.
                                    if (getIntent().getExtras().getSerializable("query_dto_key") instanceof ShareResourcesQueryDto) {
                                        shareQueryObject = (ShareResourcesQueryDto) getIntent().getExtras().
                                                getSerializable("query_dto_key");
                                    } else if (!TextUtils.isEmpty(shareUid) &&
                                            (getIntent().getExtras().getSerializable("query_dto_key") instanceof ListQueryDto)) {
                                        shareQueryObject = new ShareResourcesQueryDto();
                                        shareQueryObject.setShareUid(shareUid);
                                    }
                                    if(!TextUtils.isEmpty(getIntent().getStringExtra("share_uid"))) {
                                        descriptionItems.get(0).setShareUid(getIntent().getStringExtra("share_uid"));
                                    }
                                    mShareOptionsHelper.shareResources(getActivity(), null, shareQueryObject, descriptionItems);
                                }
                            });
                            startActivity(intent);
                        } else {
                            Bundle bundle = mBundleHelperProvider.get().createMediaBundle(descriptionItem,
                                    mediaTypeFromMime(descriptionItem.getMimeType()), totalCount, true);
                            currentAction = mDeleteFileActionFactory.create(this);
                            currentAction.execute(bundle, this);
                        }
                    }
                }
                // RESULT_OK is set whenever there was a current item, whichever delete path ran.
                setResult(Activity.RESULT_OK, getIntent());
            }
        } else if (item.getItemId() == R.id.x) {
            // The menu item's title is passed to the picker. The item is stored as add_to_item so
            // onActivityResult can use it if no current item is left.
            String val = item.getTitle().toString();
            DescriptionItem descriptionItem = getCurrentItem();
            if (descriptionItem != null) {
                getIntent().putExtra("add_to_item", descriptionItem);
                PickerGridActivity.launch(this, val);
            }
        } else if (item.getItemId() == R.id.cY) {
            DescriptionItem descriptionItem = getCurrentItem();
            if (descriptionItem != null) {
                List<DescriptionItem> items = new ArrayList<DescriptionItem>();
                items.add(descriptionItem);
                if (!items.isEmpty()) {
                    mOfflineAccessManager.enqueueItems(items);
                    // The state is set to DOWNLOADED as soon as the items are queued, and the menu
                    // is re-prepared so cX and cY swap visibility.
                    cachedDescriptionItem.setOfflineAccessItemState(OfflineAccessItemState.DOWNLOADED);
                    invalidateOptionsMenu();
                }
            }
        } else if (item.getItemId() == R.id.cX) {

            final AsyncTask<List<DescriptionItem>, Void, Void> task = new AsyncTask<List<DescriptionItem>, Void, Void>(mLog) {
                @Override
                protected void onPreExecute() {
                    showProgressDialog(getString(R.string.lZ));
                }

                private Void saveAll(List<DescriptionItem>[] params) {
                    mOfflineAccessManager.enqueueItems(new ArrayList<DescriptionItem>(params[0]));
                    return null;
                }

                @Override
                protected Void doInBackground(List<DescriptionItem>... params) {
                    // Example: if queueing takes 120 ms, the task sleeps another 380 ms before
                    // finishing.
                    final long startTime = System.currentTimeMillis();
                    saveAll(params);

                    // keep the progress dialog visible for at least 500 ms
                    final long timeTaken = System.currentTimeMillis() - startTime;
                    if (timeTaken < 500L) {
                        try {
                            Thread.sleep(500L - timeTaken);
                        } catch (InterruptedException e) {
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    mDialogFactory.dismissOnUiThread(getActivity(), progressDialog);
                    // Resetting the state to UNDEFINED makes the next menu preparation show cY
                    // again.
                    cachedDescriptionItem.setOfflineAccessItemState(OfflineAccessItemState.UNDEFINED);
                    invalidateOptionsMenu();
                }
            };
            DescriptionItem currentItem = getCurrentItem();
            if (currentItem != null) {
                List<DescriptionItem> items = new ArrayList<DescriptionItem>();
                items.add(currentItem);
                task.execute(items);
            }

        } else if (item.getItemId() == R.id.eB) { // add to favourites
            // Passes the negation of the current flag. The flag itself is flipped only in
            // onFileActionWithData when the FavoriteFileAction reports back.
            if (hasPendingRequest) {
                if (getCurrentItem() != null) {
                    toggleFavorite(false);
                    setResult(Activity.RESULT_OK, getIntent());
                }
            } else {
                if (getCurrentItem() != null) {
                    toggleFavorite(true);
                    setResult(Activity.RESULT_OK, getIntent());
                }
            }
        } else if (item.getItemId() == R.id.dh) {
            // Handled only when the boolean resource M is false. The jN sub-entry is hidden, and
            // the launching item is shared unless the activity was opened with a share item.
            if (!getResources().getBoolean(R.bool.M)) {

                if (item.hasSubMenu()) {
                    item.getSubMenu().findItem(R.id.jN).setVisible(false);
                }
                if(getCurrentItem() != null && !getIntent().hasExtra("share_item_dto")) {
                    final DescriptionItem intentItem = getCurrentIntentItem();
                    if (intentItem != null) {
                        mShareOptionsHelper.shareItem(this, intentItem);
                    }
                }
            }
        } else if (item.getItemId() == R.id.kk) {
            // Reports the first summary group's sample; playlist and folder samples also carry the
            // current item's file name.
            ShareDescriptionItem shareItem = (ShareDescriptionItem) getIntent().getSerializableExtra("share_item_dto");
            if(shareItem != null && shareItem.getTotalResourceCount() > 0) {
                List<ResourceSummaryGroup> list = shareItem.getResourceSummaryGroups();
                ResourceSummaryGroup group = list.get(0);
                ShareResourceDescriptionItem shareResource = group.getSample();
                if(shareResource != null) {
                    if(("playlist".equalsIgnoreCase(shareResource.getType())) ||
                            ("folder".equalsIgnoreCase(shareResource.getType()))) {
                        reportAbusiveContent(shareResource, getCurrentItem().getFileName());
                    } else {
                        reportAbusiveContent(shareResource, null);
                    }
                }
            }
        }  else if (item.getItemId() == R.id.jN) {
            DescriptionItem descriptionItem = getCurrentItem();
            mShareOptionsHelper.shareItem(getActivity(), descriptionItem);
        } else if(item.getItemId() == R.id.fz) {
            DescriptionItem descriptionItem = getCurrentItem();
            List<DescriptionItem> items = new ArrayList<DescriptionItem>();
            items.add(descriptionItem);
            mShareUploadHelper.beginShare(getActivity(), items);
        } 
        else {
            // Unknown ids go to the base class; every id handled here returns true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Narrows the base result, so callers get null for any item that is not a
     * MovieDescriptionItem.
     */
    @Override
    protected final DescriptionItem getItemFromIntent() {
        DescriptionItem result = super.getItemFromIntent();
        if (result instanceof MovieDescriptionItem) {
            return result;
        }
        return null;
    }

    @Override
    public void onResume() {
        // The fade transition is applied on every resume, before the base class resumes.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        super.onResume();
    }

    @Override
    protected final DescriptionItem resolveDescriptionItem(final T item) {
        // The failure flag is reset on every call and set only when converting a share resource
        // throws ModelException.
        descriptionResolveFailed = false;
        if (item instanceof DescriptionItem) {
            return (DescriptionItem) item;
        } else if (item instanceof ShareResourceDescriptionItem) {
            // Share resources are converted with shareUid; any other type that is not already a
            // DescriptionItem resolves to null.
            try {
                return (DescriptionItem) mRemoteDescriptionFactory.createDescription(shareUid,
                        (ShareResourceDescriptionItem) item, mCsDtoBuilder);
            } catch (ModelException e) {
                descriptionResolveFailed = true;
                return null;
            }
        }
        return null;
    }

    protected final DescriptionItem getActiveItem() {
        return getCurrentItem();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a rotation the inactive view is cleared, screen metrics are reloaded and the
        // current item is shown again, then fullscreen is reapplied.
        prepareInactiveImageView();
        loadScreenMetrics();
        onDescriptionItemReady(getCurrentItem());
        applyFullscreenFlag();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An activity that exited during onCreate never built its state, so there is nothing to
        // release.
        if (getExited()) {
            return;
        }

        // The map is cleared first, and the paging mechanism is always set to null, so later calls
        // see no pages (hasNext becomes false and swipes return early).
        contentTokenToLocalPath.clear();
        if (permissionController != null) {
            permissionController.release();
            permissionController = null;
        }
        if (pagingMechanism != null) {
            pagingMechanism.close();
        }
        pagingMechanism = null;
        if (mImagePreviewLoader != null) {
            mImagePreviewLoader.release();
            mImagePreviewLoader = null;
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back returns result 11 after a favourite change has set loading, otherwise 1.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (loading)
                setResult(11);
            else
                setResult(1);   
        }

        // The menu key shows the action bar if it is hidden and then passes the key on.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (!isActionBarVisible())
                toggleActionBar();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the sliding menu is open, touches skip the flipper and gesture detector and go
        // straight to the base class.
        if (!isSlidingMenuShowing()) {
            viewFlipper.handleTouchEvent(event);    
            if (gestureDetector.onTouchEvent(event)) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Swiping between items is allowed only for these movie, timeline and share query types.
     */
    private boolean isMovieListMode() {
        return "MOVIE".equals(typeOfItem) || "MOVIES_WITH_SPECIFIC_COLLECTION".equals(typeOfItem)
                || "MOVIES_WITH_SPECIFIC_TIMELINE".equals(typeOfItem) || "MONTH_TIMELINE_VIDEOS".equals(typeOfItem)
                || QueryLogicHelper.isShareQuery(typeOfItem);
    }

    /**
     * Does nothing without a paging mechanism or outside movie list mode.
     */
    protected final void showNextItem() {
        if (null == pagingMechanism || !isMovieListMode()) {
            return;
        }

        // Position moves first and is rolled back at the end. Example: with 10 items and position
        // 9, position 10 exceeds 9, so it returns to 9 and nothing else changes.
        position++;
        if (null != pagingMechanism && position > pagingMechanism.getCount() - 1) {
            // Don't move beyond the last item.
            position--;
        } else {
            pagingMechanism.setForward(false);
            // With all pages loaded, the next item is prefetched when position is on a right page
            // edge. Otherwise, reaching the last loaded item loads the page computed from position
            // - 1.
            if (pagingMechanism.isComplete()) {
                // Pre-cache one further.
                if (position < pagingMechanism.getCount() - 1
                        && pagingMechanism.getPositionType(position) == PositionType.RIGHT_EDGE) {
                    if (pagingMechanism.getLoadedItem(position + 1) == null) {
                        pagingMechanism.getItem(position + 1);
                    }
                }
            } else {
                if (position == pagingMechanism.getCount() - 1) {
                    pagingMechanism.loadPage(pagingMechanism.computePageStart(position - 1, 1));
                }
            }
            // The active index alternates between 0 and 1, matching the flipper's two views.
            if (++progressBarIndex > imageViews.length - 1) {
                progressBarIndex = 0;
            }
            // The new item is prepared before the flipper animates, so loading starts while the
            // view slides in.
            onDescriptionItemReady(getCurrentItem());
            viewFlipper.setInAnimation(getApplicationContext(), R.anim.d);
            viewFlipper.setOutAnimation(getApplicationContext(), R.anim.e);
            viewFlipper.showNext();
        }
    }

    protected final void showPreviousItem() {
        if (null == pagingMechanism || !isMovieListMode()) {
            return;
        }

        // Example: at position 0 it becomes -1 and is restored to 0, so nothing moves.
        position--;
        if (null != pagingMechanism && position < 0) {
            position++;
        } else {
            pagingMechanism.setForward(true);
            // Prefetching backwards happens only once all pages are loaded; no page load is
            // started from here.
            if (pagingMechanism.isComplete() && position > 0
                    && pagingMechanism.getPositionType(position) == PositionType.LEFT_EDGE) {
                // Pre-cache one further
                if (pagingMechanism.getLoadedItem(position - 1) == null) {
                    pagingMechanism.getItem(position - 1);
                }
            }
            // Example: index 0 wraps to 1.
            if (--progressBarIndex < 0) {
                progressBarIndex = imageViews.length - 1;
            }
            onDescriptionItemReady(getCurrentItem());
            viewFlipper.setInAnimation(getApplicationContext(), R.anim.f);
            viewFlipper.setOutAnimation(getApplicationContext(), R.anim.g);
            viewFlipper.showPrevious();
        }
    }

    /**
     * Draws the item at position into the active view. Items that are not permitted or not
     * transcoded get the placeholder and a spinner. Otherwise the local path comes from the item,
     * falling back to the token map, and is decoded asynchronously or read from offline storage.
     * Without any local path a thumbnail is requested; a cloud thumbnail is still tried whenever
     * the local decode was not queued.
     */
    final void displayCurrentItem() {
    	final ProgressBar progressBar = progressBars[progressBarIndex];
        final ImageView imageView = imageViews[progressBarIndex];

        DescriptionItem currentItem = null;
        if (pagingMechanism != null) {
            // Uses the item at position in the paging mechanism; without one, currentItem stays
            // null and the intent values below are used.
            currentItem = resolveDescriptionItem(pagingMechanism.getItem(position));

            // permission checks

            boolean permitionHandled = false;

            final int operationId = R.id.cZ;
            if (null == permissionController){
                permissionController = new PermissionController(getActivity().getApplicationContext(), mLog, mErrorListener);
            }
            final PermissionType permission = permissionController.getPermissionType(currentItem, mode);
            if (permission == PermissionType.NOT_PERMITTED) {
                permitionHandled = true;
            } else if (permission == PermissionType.NOT_TRANSCODED) {
                // A not-transcoded item also starts an item info update with operation cZ, while
                // the placeholder is shown.
                permitionHandled = true;
                UpdateItemInfoAction action = mUpdateItemInfoActionFactory.create(this, currentItem, operationId);
                Bundle bundle = mBundleHelperProvider.get().createBundle(currentItem, this.mode,
                        currentItem instanceof FolderDescriptionItem, currentItem.getFileType());
                action.execute(bundle, this);
            }

            if (permitionHandled) {
                loadPlaceholderBitmap();
                showBitmapOnUi(imageView, placeholderBitmap, false, false, -1);
                progressBar.setVisibility(View.VISIBLE);
                return;
            }
        }

        // Defaults come from the intent values kept on the activity; a movie item overrides them
        // below.
        String localPath = this.filePath;
        String idPathFile = this.idPath;
        int lastIndex = this.lastIndex;
        int rowCount = this.rowCount;
        String title = this.title;

        // contentNumber tags thumbnail requests, so the load listener can tell whether the result
        // still belongs to the item at position.
        int contentNumber = position;
        String contentToken = this.contentToken;
        MovieDescriptionItem currentItemMovie = null;
        if (currentItem instanceof MovieDescriptionItem) {
            currentItemMovie = (MovieDescriptionItem)currentItem;
            contentToken = currentItemMovie.getContentToken();
            // After recreation the restored filePath is kept for this one call, instead of the
            // item's own path.
            if (!imageRequested) {
            	localPath = currentItemMovie.getLocalFilePath();
            }
            idPathFile = currentItemMovie.getIdPathFile();
            title = currentItemMovie.getTitle();
            // Zero width and height make the local-decode branch use the decoded image size,
            // unless local mode reads the image bounds below.
            lastIndex = 0;
            rowCount = 0;
            contentNumber = currentItemMovie.getContentNumber();
            // In local mode the dimensions come from the image bounds in BitmapFactory.Options; if
            // no options come back, they stay 0.
            if (2 == mode) {
                final BitmapFactory.Options options = LocalDetailDescriptionFactory
                        .getBitmapOptions(getApplicationContext(), Uri.parse(currentItemMovie.getIdPathFile()));
                if (options != null) {
                    lastIndex = options.outWidth;
                    rowCount = options.outHeight;
                }
            }
        }
        // Stored so that onDataReceived can find the item again by idPath after pages arrive.
        this.contentToken = contentToken;
        this.idPath = idPathFile;
    	
        // The restored path is honoured only once.
        imageRequested = false;

        setActionBarTitle(ApiConfigManager.formatTitle(title,"MOVIE"));

        // An invalid path is cleared on the item too, so later calls do not try it again.
        if (localPath != null && !mLocalFileManager.isValidFile(localPath)) {
            if (currentItemMovie != null) {
                currentItemMovie.setLocalFilePath(null);
            }
        	localPath = null;
        }
        
        boolean asyncRequested = false;
        // The token map is consulted only when the item had no usable path. A stale entry is
        // removed and the thumbnail requested again, and asyncRequested stops a second request
        // below.
        if (contentToken != null && localPath == null && contentTokenToLocalPath.containsKey(contentToken)) {
            localPath = contentTokenToLocalPath.get(contentToken);
            if (!mLocalFileManager.isValidFile(localPath)) {
            	contentTokenToLocalPath.remove(contentToken);
            	requestImageThumbnailWithKey(contentToken, new VideoViewActivity$ImageRequestTag(currentItem, contentNumber), localPath, this.thumbnailLoadListener);
                asyncRequested = true;
            	localPath = null;
            }
        }
        

        // Items downloaded for offline use are drawn straight from the local thumbnails factory,
        // with no size calculation.
        if (localPath != null && currentItemMovie != null && 
        		currentItemMovie.getOfflineAccessState() == OfflineAccessItemState.DOWNLOADED) {
        	final Bitmap localImageBitmap = localThumbnailsFactory.getBitmap(localPath);
        	showBitmapOnUi(imageView, localImageBitmap, false, false, -1);
        	
        } else if (localPath != null) {
            // Kept for the base class; the thumbnail failure handler clears it.
            this.localPath = localPath;
            int orientationDegrees = getExifRotation(localPath);
            int thumbHeight = rowCount;
            int thumbWidth = lastIndex;
            // Only images without EXIF rotation are compared against the expected size; rotated
            // images use the intent dimensions as they are.
            if (orientationDegrees == 0) {
                int[] szaImage = mPictureHelper.getImageSize(localPath, null);
                if (lastIndex <= 0 || rowCount <= 0) {
                    thumbWidth = szaImage[0];
                    thumbHeight  = szaImage[1];
                } else {
                    // Example: expected 400x300, decoded 300x400: 300/400 = 0.75 and 400/300 =
                    // 1.33 differ by 0.58 > 0.05, so width and height are swapped to 300x400.
                    double ratio = Math.abs(((double) szaImage[0] / (double) lastIndex) - ((double) szaImage[1] / (double)rowCount));
                    if (ratio > 0.05) {
                        // Aspect ratio does not match: swap the dimensions
                        thumbWidth = rowCount;
                        thumbHeight = lastIndex;
                    }
                }

            } else {
                thumbWidth = lastIndex;
                thumbHeight  = rowCount;
            }
            // Sizes are scaled by screen density. A queued decode returns here, while the
            // placeholder case falls through to the cloud thumbnail with the computed size.
            boolean showResult = showImage(imageView, localPath, null, (int) (thumbWidth * screenDensity), (int) (thumbHeight * screenDensity), orientationDegrees, true, true);
            if (showResult) {
                return;
            }
            lastIndex = thumbWidth;
            rowCount = thumbHeight;
                    
        } else {
            if (!asyncRequested) {
                if (currentItem instanceof MovieDescriptionItem) {
                    requestImageThumbnail(currentItem.getContentToken(), new VideoViewActivity$ImageRequestTag(currentItem, contentNumber), thumbnailLoadListener);
                }
            }
            // The spinner stays until a thumbnail or preview callback hides it.
            progressBar.setVisibility(View.VISIBLE);
        }
        
        if (currentItem instanceof MovieDescriptionItem) {
            loadThumbnail((MovieDescriptionItem) currentItem, lastIndex, rowCount, imageView, progressBar);
        }
    }

    /**
     * Only remote mode with a content token tries the server. The request bounds the thumbnail to
     * a square of thumbnailSize and passes the item's own thumbnail size, with caching allowed.
     */
    private boolean loadThumbnail(MovieDescriptionItem movieItem, final int lastIndex, final int rowCount, final ImageView imageView, final ProgressBar progressBar) {
        
        BitmapDrawable drawable = null;
        if (1 == mode && null != movieItem &&
                !TextUtils.isEmpty(movieItem.getContentToken())) {
            // Load from the server
            final CloudLoadRequest tmpRequest = CloudLoadRequest.create(mLog);
            if (null != tmpRequest) {
                tmpRequest.setup(movieItem.getContentToken(), movieItem.getThumbnailUrl(), null, thumbnailSize, thumbnailSize, thumbnailLoadListener);
                tmpRequest.setThumbnailSize(movieItem.getThumbnailWidth(), movieItem.getThumbnailHeight());
                tmpRequest.setAllowCache(true);
                // Any failure, including a drawable of another type, leaves drawable null and
                // returns false.
                try {
                    drawable = (BitmapDrawable) getThumbnailProvider().load(tmpRequest);
                } catch (Exception ignored) {
                    // nop
                }
            }
        } 
        boolean showResult = false;
        // showBitmap with a non-null bitmap posts it and returns true; the progress bar is then
        // made visible only for items already DOWNLOADED offline.
        if (drawable != null && drawable.getBitmap() != null) {
            showResult = showBitmap(imageView, drawable.getBitmap(), lastIndex, rowCount, false);
            if (showResult || placeholderBitmapShown) {
            	if (movieItem.getOfflineAccessState() == OfflineAccessItemState.DOWNLOADED) {
                    progressBar.setVisibility(View.VISIBLE);
            	}
            }
            return true;
        }
        
        return false;
        
    }    

    /**
     * Looks for a local file in order: the file cache, the token map, then offline storage. The
     * first hit sets filePath and calls displayCurrentItem; with none, a thumbnail is requested
     * for the active view.
     */
    @Override
    protected final void onDescriptionItemReady(final DescriptionItem descriptionItem) {
    	if (descriptionItem != null) {
            // A file name without an extension falls back to jpg for the cache lookup.
            String preferredExtension = Path.retrieveExtension(descriptionItem.getFileName());
            if (TextUtils.isEmpty(preferredExtension)) {
                preferredExtension = "jpg";
            }
            FileCacheInfo cacheInfo = null;
    		// The cache is keyed by the token's mapped file name plus that extension; a hit is
    		// also copied into the token map for later redraws.
    		if (!TextUtils.isEmpty(descriptionItem.getContentToken()) &&
                    (cacheInfo = mFileCacheManager.getCacheInfo(mFileContentMapper.toFileName(descriptionItem.getContentToken()) + '.' + preferredExtension)) != null) {
                descriptionItem.setLocalFilePath(cacheInfo.getLocalPath());
    			contentTokenToLocalPath.put(descriptionItem.getContentToken(), cacheInfo.getLocalPath());
    		    filePath = descriptionItem.getLocalFilePath();
    			displayCurrentItem();
    		} else {
                String path;
    			if (!TextUtils.isEmpty(descriptionItem.getContentToken()) && (path = contentTokenToLocalPath.get(descriptionItem.getContentToken())) != null) {
    				descriptionItem.setLocalFilePath(path);
    				filePath = descriptionItem.getLocalFilePath();
                    displayCurrentItem();
    	        } else {
	                // An UNDEFINED offline state is looked up synchronously before the DOWNLOADED
	                // check below.
	                if(descriptionItem.getOfflineAccessState() == OfflineAccessItemState.UNDEFINED) {
	                    // The lookup runs only for UNDEFINED items, and it must finish before the
	                    // DOWNLOADED check below can be true.
	                    mOfflineAccessManager.updateOfflineState(descriptionItem);
	                }

                    if(descriptionItem.getOfflineAccessState() == OfflineAccessItemState.DOWNLOADED) {
                        // A USE_PROVIDED_PATH extra overrides the offline manager's path for
                        // downloaded items.
                        final String providedPath = getIntent().getStringExtra("USE_PROVIDED_PATH");
                        if(providedPath == null) {
                            descriptionItem.setLocalFilePath(mOfflineAccessManager.getOfflinePath(descriptionItem));
                        } else {
                            descriptionItem.setLocalFilePath(providedPath);
                        }
                        filePath = descriptionItem.getLocalFilePath();
                        displayCurrentItem();
                    } else {
          		        requestImageThumbnail(descriptionItem.getContentToken(), new VideoViewActivity$ImageRequestTag(descriptionItem, position), thumbnailLoadListener);
          		        // Records which token the active slot is waiting for, alongside the
          		        // visible spinner.
          		        this.processingImages[progressBarIndex] = new ProcessingImageData(descriptionItem.getContentToken(), null);
                        progressBars[progressBarIndex].setVisibility(View.VISIBLE);
                    }
    	        }
    		}
		    // Set whichever branch ran, so the ad hoc download callback redraws only for this
		    // token.
		    pendingValue = descriptionItem.getContentToken();
    	} else {
            // With no item, retryCount is set to 1 so onDataReceived handles the next final page.
            // The cleared contentToken makes it take the item at position instead of searching by
            // idPath.
            retryCount = 1;
            contentToken = null;
    		runOnUiThread(hideLoadingRunnable);
    	}
    }

    /**
     * Work is posted to the UI thread, so true only means it was queued. A progress bar is hidden
     * only when asked to and when the index is 0 or 1.
     */
    private boolean showBitmapOnUi(final ImageView imageView, final Bitmap bitmap, final boolean centerCrop, final boolean setProgressBar, final int progressIndex) {
        runOnUiThread(
                new Runnable() {
                    @Override
		            public void run() {
		              	if (imageView != null) {
		              		imageView.setImageBitmap(bitmap);
		                    if (setProgressBar) {
		                        if (progressIndex >= 0 && progressIndex <= 1) {
				    		        progressBars[progressIndex].setVisibility(View.GONE);
		                        }
		              		}
		                }
		            }
		        });
		return true;
    }
    
    /**
     * Wraps showImage with an empty path, so the preview loader is never used: a null bitmap gives
     * the placeholder and false, any other bitmap is posted and true is returned.
     */
    protected final boolean showBitmap(final ImageView imageView, final Bitmap bitmap, final int width, final int height, boolean setProgressBar) {
        return showImage(imageView, "", bitmap, width, height, 0, false, false);
    }

    private boolean showImage(final ImageView imageView, final String localPath, Bitmap localBitmap, final int centerCropWidth, final int centerCropHeight, final int rotationDegrees, final boolean centerCrop, final boolean crop) {
        this.placeholderBitmapShown = false;
        // An existing file is decoded asynchronously under the current progressBarIndex, so
        // onPreviewReady or onPreviewFailed paints the view that was active at request time. True
        // is returned even when no loader is available.
        if (!TextUtils.isEmpty(localPath) && mFileFactory.getFile(localPath).exists()) {
            // decode the local file asynchronously
            if (mImagePreviewLoader != null) {
                mImagePreviewLoader.load(new ImagePreviewRequest(progressBarIndex, localPath, localBitmap, centerCropWidth, centerCropHeight, screenWidth, screenHeight, rotationDegrees, centerCrop, crop));
            }
            return true;
        } else if (localBitmap == null) {
            loadPlaceholderBitmap();
            showBitmapOnUi(imageView, placeholderBitmap, false, false, -1);
            this.placeholderBitmapShown = true;
            return false;
        } else {
            return showBitmapOnUi(imageView, localBitmap, centerCrop, false, -1);
        }
    }

    /**
     * Queues a download of the item's preview sized to the screen. The bundle repeats the launch
     * extras and the item's fields, and the result arrives in adHocDownloaderCallback keyed by
     * content_token.
     */
    private void requestPreviewDownload(MovieDescriptionItem movieDescriptionItem) {
        thumbnailPath = movieDescriptionItem.getThumbNailFolderPath() + movieDescriptionItem.getTitle();
        Bundle bundle = new Bundle();
        String previewUrl = movieDescriptionItem.getPreviewUrl(screenWidth, screenHeight);
        bundle.putString("path", previewUrl);
        bundle.putInt("position", movieDescriptionItem.getContentNumber());
        bundle.putInt("MODE", mode);
        // The expected image size comes from computeScaledSize with zero inputs.
        int[] expectedSize = computeScaledSize(0, 0);
        bundle.putInt("expected_image_width", expectedSize[0]);
        bundle.putInt("expected_image_height", expectedSize[1]);
        bundle.putString("field", label);
        bundle.putString("direction", subtitle);
        bundle.putInt("total count", totalCount);
        bundle.putString("title", movieDescriptionItem.getTitle());
        // The download is named after the item's file name with ".jpg" appended and typed as
        // PICTURE.
        bundle.putString("name", movieDescriptionItem.getFileName() + ".jpg");
        bundle.putLong("size", movieDescriptionItem.getContentType().getSize());
        bundle.putString("item_type", "PICTURE");
        bundle.putString("search string", itemName);
        bundle.putString("collection_name", itemType);
        bundle.putString("content_type", mediaId);
        bundle.putString("content_token", movieDescriptionItem.getContentToken());
        bundle.putString("mime_type", movieDescriptionItem.getContentType().getType());
        mAdHocDownloader.enqueueDownload(bundle, adHocDownloaderCallback);
    }

    /**
     * Covers share queries and the shared-with-me and shared-by-me list types.
     */
    final boolean isSharedQuery() {
        return QueryLogicHelper.isShareQuery(typeOfItem) || "SHRE_WITH_ME".equals(typeOfItem) || "SHARE_BY_ME".equals(typeOfItem);
    }

    /**
     * One callback instance serves every preview download this activity queues.
     */
    private final VideoViewActivity$VideoAdHocDownloaderCallback adHocDownloaderCallback = new VideoViewActivity$VideoAdHocDownloaderCallback(this);

    /**
     * Example: with progressBarIndex 0, view 1 is cleared.
     */
    final void prepareInactiveImageView() {
        int inactiveIndex = progressBarIndex == 1 ? 0 : 1;
        showBitmapOnUi(imageViews[inactiveIndex], null, false, false, -1);
    }
    
    /**
     * Receives thumbnail results. Loaded paths go into the token map and trigger a redraw only for
     * the current item. Drawables are shown only while no image data exists for them. Failures
     * fall back to a preview download or a one-item query.
     */
    private OnLoadResponseListener thumbnailLoadListener = new OnLoadResponseListener() {

        @Override
	    public final void onValueLoaded(LoadRequest request, String imagePath) {
    		if (imagePath != null) {
    			ValueLoadRequest thumbnailRequest = (ValueLoadRequest) request;
                String contentToken = thumbnailRequest.getKey();
                // Image data is set only for a file that exists, yet the path is mapped either
                // way.
                if (mFileFactory.getFile(imagePath).exists()) {
                    setImageData(contentToken, imagePath);
                }
    		    contentTokenToLocalPath.put(contentToken, imagePath);
    		    // The tag's content number must match the current position, otherwise only the
    		    // launching item's token can trigger the redraw.
    		    if (thumbnailRequest.getTag() instanceof VideoViewActivity$ImageRequestTag && ((VideoViewActivity$ImageRequestTag) thumbnailRequest.getTag()).contentNumber == position) {
    		        runOnUiThread(displayImageRunnable);
        			return;
    		    } else {
    		    	DescriptionItem currentIntentItem = getCurrentIntentItem();
    		    	
    		    	if (currentIntentItem != null) {
        		    	if (TextUtils.equals(currentIntentItem.getContentToken(), contentToken)) {
        		    		runOnUiThread(displayImageRunnable);
        		    	}
    		    	}
    		    }
    		}
	    }

        @Override
        public final void onDrawableLoaded(LoadRequest request, Drawable drawable) {
            if(drawable != null) {
                    final String uri = request.getUri().toString();
                    // Drawables are used only while no image data exists for the URI, and only for
                    // the launching movie item whose token, parsed as a URI, equals the request
                    // URI.
                    if (isImageDataEmpty(uri)) {
                        DescriptionItem currentIntentItem = getCurrentIntentItem();
                        if (currentIntentItem instanceof MovieDescriptionItem && Uri.parse(currentIntentItem.getContentToken()).equals(request.getUri())) {
                            final ImageView imageToShow = imageViews[progressBarIndex];
                            final ProgressBar progressToShow = progressBars[progressBarIndex];

                            // Drawn into whichever view is active when the result arrives, and its
                            // spinner is hidden on the UI thread.
                            boolean showResult = showBitmap(imageToShow, ((BitmapDrawable) drawable).getBitmap(), 0, 0, false);
                            if (showResult || placeholderBitmapShown) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        progressToShow.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    }
            }
        }

        @Override
        public final Drawable processDrawable(Drawable drawable, LoadRequest request) {
            return drawable;
        }
	    
        @Override
        public final void onLoadFailed(LoadRequest request, Throwable exc) {
            // Only keyed value requests are handled; other failed requests are ignored.
            if (request instanceof ValueLoadRequest) {
            	ValueLoadRequest thumbnailRequest = (ValueLoadRequest) request;
                String contentToken = thumbnailRequest.getKey();
	            Object tag = request.getTag();
                if (tag instanceof VideoViewActivity$ImageRequestTag) {
                    // Fallbacks run only while online; loadFailedRunnable is queued in both cases.
                    if (!mOfflineModeManager.isOffline()) {
                    	DescriptionItem descriptionItem = ((VideoViewActivity$ImageRequestTag) tag).item;
                        int contentNumber = ((VideoViewActivity$ImageRequestTag) tag).contentNumber;
            			localPath = null;
            		    if (descriptionItem != null && descriptionItem instanceof MovieDescriptionItem) {
                        	contentToken = descriptionItem.getContentToken();
                        	// searchQuery holds the last token sent for a preview, so repeated
                        	// failures for the same item queue one download; the download callback
                        	// clears it on error.
                        	if (!TextUtils.equals(contentToken, searchQuery)) {
                    			requestPreviewDownload((MovieDescriptionItem) descriptionItem);
                        	}
                        	searchQuery = contentToken;
            		    } else {
		                    ListQueryDto queryDto;
                            queryDto = new ListQueryDto();
                            // With a search string the query is wrapped as a search carrying
                            // filePath. It always asks for exactly one item: content number 4
                            // gives start and end item 5.
                            if (itemName != null) {
                                queryDto = new SearchQueryDto(queryDto, itemName, filePath, "");
                            }

                            queryDto.setCollectionName(itemType);
                            queryDto.setStartItem(contentNumber + 1);
                            queryDto.setEndItem(contentNumber + 1);
    	                    queryDto.setMode(mode);
                            queryDto.setTypeOfItem("PICTURE_ITEM");
                            SortInfoDto sorting = new SortInfoDto();
                            sorting.setField(label);
                            sorting.setSortType(subtitle);
                            queryDto.setSorting(sorting);
                            
                            // A non-empty collection name sends the query as a playlist item
                            // request, otherwise as a plain item request; results reach
                            // listGuiCallback.
                            if (itemType != null && !itemType.equals("")) {
                                queryDto.setTypeOfItem("PICTURE_ITEM_FROM_PLAYLIST");
                                dataEndPoint.requestPlaylistItems(queryDto, listGuiCallback);
                            } else {
                                queryDto.setTypeOfItem("PICTURE_ITEM");
                                dataEndPoint.requestItems(queryDto, listGuiCallback);
                            }
                    	}
                    }
                    runOnUiThread(loadFailedRunnable);
                } else {
	    		    // Untagged failures just show the placeholder with a spinner.
	    		    runOnUiThread(hideLoadingRunnable);
	    		}
	        }
	    }
    };
    
	/**
	 * Posted by the callbacks so displayCurrentItem runs on the UI thread.
	 */
	final Runnable displayImageRunnable = new Runnable() {
 	    @Override
	    public void run() {
	    	displayCurrentItem();
	    }
	};

	/**
	 * Retries the cloud thumbnail with unknown size, falling back to the launching item when no
	 * paged item resolves.
	 */
	final Runnable loadFailedRunnable = new Runnable() {

        @Override
        public void run() {
            final ProgressBar progressBar = progressBars[progressBarIndex];
            final ImageView imageView = imageViews[progressBarIndex];

            DescriptionItem currentItem = null;
            if (pagingMechanism != null) {
                currentItem = resolveDescriptionItem(pagingMechanism.getItem(position));
            }
            if (currentItem == null) {
                currentItem = getCurrentIntentItem();
            }
            if (currentItem instanceof MovieDescriptionItem) {
                loadThumbnail((MovieDescriptionItem) currentItem, 0, 0, imageView, progressBar);
            }
        }
    };

	/**
	 * Shows the placeholder in the active view while leaving its spinner visible.
	 */
	final Runnable hideLoadingRunnable = new Runnable() {
	    @Override
	    public void run() {
            final ProgressBar progressBar = progressBars[progressBarIndex];
            final ImageView imageView = imageViews[progressBarIndex];

	        loadPlaceholderBitmap();
	        showBitmapOnUi(imageView, placeholderBitmap, false, false, -1);	
            progressBar.setVisibility(View.VISIBLE);
	    }
	};
	
    /**
     * Hashtable synchronizes each call and throws NullPointerException on a null key or value, so
     * every put needs a non-null token and path.
     */
    final Map<String, String> contentTokenToLocalPath = new Hashtable<String, String>();

    @Override
    public final boolean onFileActionWithData(final FileAction action, final Object object) {
        if (action.getArguments() != null) {
            // The dialog dismissal flag is taken from the action's arguments whenever they are
            // present.
            delayedDismissDialog = action.getArguments().getBoolean("delayed_dismiss_dialog");
        }
        boolean result;

        // A single album change only records a timestamp and returns true without the base
        // handling.
        if(action instanceof UpdatePlaylistsAlbumsAction && !((UpdatePlaylistsAlbumsAction) action).isBatch()) {
            mPep.putLong("data_change_type_album_timestamp", System.currentTimeMillis());
            result = true;
        } else {
            // A finished favourite action requests a vault sync when enabled, records a timestamp
            // and reloads the page at position.
            if (action instanceof FavoriteFileAction) {
                if (mApiConfigManager.isVaultEnabled()) {
                    mVaultSyncManager.requestSync(VaultSyncManager.RequestSyncType.DATA_CHANGED);
                }
                mPep.putLong("data_change_type_favorite_timestamp", System.currentTimeMillis());
                if(pagingMechanism != null) pagingMechanism.loadPage(pagingMechanism.getPageStart(position));
                if (delayedDismissDialog) {
                    mDialogFactory.dismissDialog(true);
                    delayedDismissDialog = false;    
                }
                // Here the icon and the favourite flag actually flip, after the action has
                // reported back.
                if (actionMenuItem != null) {
                    if (!hasPendingRequest) {
                        actionMenuItem.setIcon(R.drawable.aC);
                        hasPendingRequest = true;
                    } else {
                        actionMenuItem.setIcon(R.drawable.aA);
                        hasPendingRequest = false;
                    }
                }

                // Makes the back key return result 11 instead of 1.
                loading = true;
            }
            result = super.onFileActionWithData(action, object);
        }
        return result;
    }

    @Override
    public final boolean onFileActionWithText(final FileAction start, final String messageToShow) {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        // Request 4 creates a new playlist of images from the picker result.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
        	mNewAlbumHelperFactory.create(getActivity()).runNewPlaylistAction(dataIntent, "image", this);
        } else if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
        		DescriptionItem descriptionItem = getCurrentItem();
        		if (descriptionItem == null) {
        			// If no current item is left, the item stored as add_to_item by the picker
        			// launch is used.
        			descriptionItem = (DescriptionItem) getIntent().getSerializableExtra(
                            "add_to_item");
        		}
        		
        		if(descriptionItem != null) {
        			GroupDescriptionItem group = createGroupFromIntent(dataIntent);

        			if (group != null) {
        			    // The item count is the paging count in movie list mode, otherwise the
        			    // intent's total.
        			    mNewAlbumHelperFactory.create(getActivity()).runAlbumActionForItem(descriptionItem, group, isMovieListMode() ? pagingMechanism.getCount() : totalCount, this);
        			}
        		}
            }
        } else if (requestCode == 12 && resultCode == 12) {
            // Extras whose key contains the ps string become items, and the key equal to the if_
            // string supplies the repository key.
            ArrayList<DescriptionItem> descriptionItems = new ArrayList<DescriptionItem>();
            Bundle extras = dataIntent.getExtras();
            Set<String> keys = extras.keySet();
            IPDRepositoryKey repositoryKey = null;
            for (String key : keys) {
                if(key.contains(getActivity().getString(R.string.ps))) {
                    descriptionItems.add((DescriptionItem) extras.get(key));
                } else if(key.equals(getActivity().getString(R.string.if_))) {
                    repositoryKey = (IPDRepositoryKey) extras.getSerializable(key);
                }
            }
            mShareUploadHelper.addToRepository(this, repositoryKey, descriptionItems);
        } else {
			super.onActivityResult(requestCode, resultCode, dataIntent);
		}
    }

	/**
	 * Handles pages only while retryCount is above zero. It uses the container's own flags and
	 * takes final, non-RAM containers, or any container when offline.
	 */
	@Override
	public final void onDataReceived(boolean fromRamCache, int requestId,
			DescriptionContainer<T> results,
			boolean finalContainer) {
        if (retryCount > 0 && !results.isFromRamCache() && (results.isFinalContainer() || mOfflineModeManager.isOffline())) {
            retryCount--;
            // While pages are still missing, the neighbouring page on the side of the current edge
            // is loaded.
            if (!pagingMechanism.isComplete()) {
                if (pagingMechanism.getPositionType(position) == PositionType.LEFT_EDGE) {
                    pagingMechanism.setForward(true);
                    pagingMechanism.loadPage(pagingMechanism.getPageStart(position-1));
                } else {
                    pagingMechanism.setForward(false);
                    pagingMechanism.loadPage(pagingMechanism.getPageStart(position+1));
                }
            }
            DescriptionItem descriptionItem = null;
            // With a known token, the loaded items are searched for the idPath being shown. A
            // match restores position and sets retryCount to 0, so later pages are ignored.
            if (contentToken != null) {
	            for (int i = 0; i < pagingMechanism.getCount(); i++) {
	            	DescriptionItem item = resolveDescriptionItem(pagingMechanism.getLoadedItem(i));
	                if (item instanceof MovieDescriptionItem && TextUtils.equals(((MovieDescriptionItem) item).getIdPathFile(), idPath)) {
	                	descriptionItem = item;
	                	position = i;
	                	break;
	                }
	            }
	            if (descriptionItem != null) {
	                onDescriptionItemReady(descriptionItem);
	                retryCount = 0;
	            }
            } else {
                // Without a token, the item at position is shown if it is a movie.
                DescriptionItem item = resolveDescriptionItem(pagingMechanism.getLoadedItem(position));
                if (item instanceof MovieDescriptionItem) {
                    onDescriptionItemReady(item);
            	}
            }
        }
	}

	@Override
	public final void onPreviewProgress(int progress) {
	}

	/**
	 * Finds the token whose mapped path equals the loaded preview's path. The entry is removed,
	 * the file is recorded in the cache, and a keyed thumbnail request is made for the matching
	 * movie item.
	 */
	@Override
	public final void onPreviewLoaded(ImagePreviewRequest request) {
	    String localPath = request.getPath();

	    String contentToken = null;
	    if (contentTokenToLocalPath != null) {
            for (String value : contentTokenToLocalPath.keySet()) {
        	    contentToken = value;
        	    String match = contentTokenToLocalPath.get(contentToken);
        	    if (match != null && TextUtils.equals(localPath, match)) {
            	    break;
        	    } else {
        	    	contentToken = null;
        	    }
            }
	    }
	    
        if (contentToken != null) {
            contentTokenToLocalPath.remove(contentToken);
            FileCacheInfo cacheInfo = new FileCacheInfo();
            cacheInfo.setRemotePath(localPath);
            String remoteDirectory = cacheInfo.getRemoteDirectory();
            if (remoteDirectory != null) {
    		    // The cache file name is the part of the path after the remote directory.
    		    String fileName = localPath.substring(remoteDirectory.length());
    		    cacheInfo.setFileName(fileName);
                mFileCacheManager.updateCacheInfo(cacheInfo);
            }
            
            MovieDescriptionItem movieDescriptionItem = null;
            // The matching item is searched among loaded pages, with the launching item as
            // fallback.
            if (pagingMechanism != null) {
            	for (int i = 0; i < pagingMechanism.getCount(); i++) {
            		DescriptionItem item = resolveDescriptionItem(pagingMechanism.getLoadedItem(i));
                    if (item instanceof MovieDescriptionItem
                            && TextUtils.equals(((MovieDescriptionItem) item).getContentToken(), contentToken)) {
                    	movieDescriptionItem = (MovieDescriptionItem) item;
                    	break;
                    }
                }
                if (movieDescriptionItem == null) {
                    DescriptionItem intentItem = getItemFromIntent();
                    if (intentItem != null && TextUtils.equals(intentItem.getContentToken(), contentToken)) {
                        movieDescriptionItem = (MovieDescriptionItem) intentItem;
                    }
                }
            } else {
            	movieDescriptionItem = (MovieDescriptionItem) getItemFromIntent();
            }
            
            if (movieDescriptionItem != null) {
            	requestImageThumbnailWithKey(contentToken, new VideoViewActivity$ImageRequestTag(movieDescriptionItem, 
            			movieDescriptionItem.getContentNumber()), localPath, thumbnailLoadListener);
            }
        }
	}
	
	@Override
	public final void onPreviewFailed(ImagePreviewRequest request, Throwable e) {
        // On OutOfMemoryError the RAM container cache is cleared before the placeholder is shown.
        if (e instanceof OutOfMemoryError) {
            // Free cached containers when memory runs out.
            if (mRamDescriptionContainerHandler != null) {
                mRamDescriptionContainerHandler.clear();
            }
        }
		loadPlaceholderBitmap();
		int index = request.getIndex();
		if (index >= 0 && index <= 1) {
			// The placeholder goes to the view the request was made for; its spinner is hidden
			// only if the request had a path.
			showBitmapOnUi(imageViews[index], placeholderBitmap, false, TextUtils.isEmpty(request.getPath()) ? false : true, index);
		}
	}
	
	@Override
	public final void onPreviewReady(ImagePreviewRequest request) {
		int index = request.getIndex();
		if (index >= 0 && index <= 1) {
            // pendingKey follows the last non-empty preview path that was drawn.
            pendingKey = TextUtils.isEmpty(request.getPath()) ? pendingKey : request.getPath();
		    showBitmapOnUi(imageViews[index], request.getBitmap(), request.isCenterCrop(), TextUtils.isEmpty(request.getPath()) ? false : true, index);
	    }
	}
	
	@Override
	public final void onPreviewStarted(ImagePreviewRequest request) {
	}
	
	/**
	 * Only position 0 counts as the start; paging state is not checked.
	 */
	@Override
	public final boolean hasPrevious() {
		return position != 0;
	}

	@Override
	public final boolean hasNext() {
        return pagingMechanism != null && position < pagingMechanism.getCount() - 1;
	}
    
    @Override
    protected final String getShowcaseKey() {
        return "showcase_showed_for_vva";
    }
    
    @Override
    protected final boolean isShowcaseEnabled() {
    	return true;
    }
}
