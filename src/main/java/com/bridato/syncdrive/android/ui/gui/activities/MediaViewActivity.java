/*
 * Base for screens that show one media item at a time, picked out by position. getCurrentItem
 * reads the item from the paging mechanism and turns share entries into description items through
 * the remote description factory. When there is no paging mechanism, or the paging item does not
 * resolve, it reads the description container stored in the launching intent. Two processingImages
 * slots pair image keys with local file paths. Helpers size images to the screen metrics cached by
 * loadScreenMetrics and read EXIF rotation. Thumbnails come from the default or the groupspace
 * cache provider, chosen by useGroupspaceCache. Most paging callbacks are empty stubs that return
 * nothing or fixed values.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.adapters.RamDescriptionContainerHandler;
import com.bridato.syncdrive.android.model.adapters.paging.PagingAdapter;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback.ProgressAction;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.DataEndPoint;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.LocalDataEndPoint;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.RemoteDataEndPoint;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.gui.description.local.LocalDetailDescriptionFactory;
import com.bridato.syncdrive.android.model.appfeedback.AppFeedback;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileAction;
import com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper;
import com.bridato.syncdrive.android.model.manager.FileCacheManager;
import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.bridato.syncdrive.android.model.util.BundleHelper;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.AbstractListPagingMechanism;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanismFactory;
import com.bridato.syncdrive.android.ui.adapters.ShareResourceListPagingMechanismFactory;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteFileActionFactory;
import com.bridato.syncdrive.android.ui.tvbeaming.chromecast.CastActivity;
import com.bridato.syncdrive.android.ui.util.FragmentMenuHelper;
import com.bridato.syncdrive.android.ui.util.ShareOptionsHelper;
import com.bridato.syncdrive.android.ui.util.ShareUploadHelper;
import com.slidingmenu.lib.SlidingMenu.OnCloseListener;
import com.slidingmenu.lib.SlidingMenu.OnOpenListener;
import com.minonia.cloudshare.api.dto.CsDtoBuilder;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;
import com.minonia.containers.AbstractDescriptionItem;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.GalleryAlbumsDescriptionItem;
import com.minonia.containers.GroupDescriptionItem;
import com.minonia.containers.MediaDescriptionItem;
import com.minonia.containers.PictureAlbumsDescriptionItem;
import com.minonia.containers.VideoCollectionsDescriptionItem;
import com.minonia.storage.file.manager.LocalFileManager;
import com.minonia.thumbnails.FileContentMapper;
import com.minonia.thumbnails.ImagePreviewLoader;
import com.minonia.thumbnails.PictureHelper;
import com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType;
import com.minonia.thumbnails.ThumbnailCachingConfig;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

/**
 * This abstract activity is the base class for all the media view activities
 * (image viewer activities). Concrete subclasses may contain specific UI
 * features for their media type.
 * 
 * This activity also declares implementation for post media item actions,
 * required by PagingAdapter and PagingActivity.
 */
public abstract class MediaViewActivity<T extends AbstractDescriptionItem>
		extends CastActivity implements PagingAdapter<T>, PagingActivity, OnCloseListener, OnOpenListener {

	/**
	 * Simple class name, shared with subclasses for tagging.
	 */
	static final String TAG = MediaViewActivity.class.getSimpleName();

	//<editor-fold desc="METADATA RETRIEVING / PAGING">

	protected DataEndPoint<DescriptionItem> dataEndPoint;

	/**
	 * Returned as the paging key by getPagingKey, so it may be null if a subclass never sets it.
	 */
	protected String mediaId;

	/**
	 * Owner passed to the remote description factory for every share conversion in
	 * resolveDescriptionItem.
	 */
	protected String ownerId;

	protected String groupUid;

	protected String itemName;

	/** The favourite action last started from this screen. */
	protected FileAction fileAction;

	protected String itemType;

	protected String[] selectedPaths;

	protected int selectedIndex;

	protected boolean hasPendingRequest;

	/**
	 * Index of the shown item, used with pagingMechanism or with the intent's result list. Saved
	 * in onSaveInstanceState.
	 */
	protected int position;

	protected int lastIndex;

	protected int rowCount;

	protected String label;

	protected String subtitle;

	/**
	 * When null, getCurrentItem and getCurrentIntentItem read the item from the intent extras
	 * instead.
	 */
	protected AbstractListPagingMechanism<T> pagingMechanism;

	/**
	 * Set by resolveDescriptionItem and read right afterwards by getCurrentItem, so it reflects
	 * only the most recent resolve call.
	 */
	protected boolean descriptionResolveFailed;

	//</editor-fold>

	//<editor-fold desc="IMAGE LOADING">

	protected final ProgressBar[] progressBars = new ProgressBar[2];

	protected String pendingKey = null;

	protected String pendingValue = null;

	protected MenuItem actionMenuItem = null;

	protected boolean loading = false;

	protected int retryCount = 0;

	protected String searchQuery = null;

	protected String groupName = null;

	protected boolean resultsReady = false;

	/**
	 * Two slots, each matched by key in isImageDataEmpty and setImageData. The slots start out
	 * null.
	 */
	protected volatile ProcessingImageData[] processingImages =
			new ProcessingImageData[2];

	protected boolean imageRequested = false;

	/**
	 * Decoded once on demand by loadPlaceholderBitmap, then reused.
	 */
	protected Bitmap placeholderBitmap;

	/**
	 * Saved in onSaveInstanceState with position.
	 */
	protected String localPath = null;

	protected GestureDetector gestureDetector;

	//</editor-fold>

	//<editor-fold desc="SCREEN METRICS / PROGRESS DIALOGS">

	protected int screenWidth;

	/**
	 * Filled by loadScreenMetrics. computeScaledSize divides by screenWidth and screenHeight, so
	 * the metrics must be loaded before any size is computed.
	 */
	protected int screenHeight;

	protected float screenDensity;

	protected ProgressDialog progressDialog;
	protected String contentToken;
	protected String path;
	protected String title;
	protected int mode;
	protected int totalCount;
	protected int thumbnailSize;
	protected boolean delayedDismissDialog;
	/**
	 * Filled during injection, like the fields below. All of them are null until injection has
	 * run.
	 */
	@Inject
	protected AppFeedback appFeedback;

	//</editor-fold>

	//<editor-fold desc="INJECTED SERVICES">

	@Inject
	protected PictureHelper mPictureHelper;

	@Inject
	protected FileContentMapper mFileContentMapper;

	@Inject
	protected LocalDetailDescriptionFactory mLocalDetailDescriptionFactory;

	@Inject
	protected LocalFileManager mLocalFileManager;

	@Inject
	protected ImagePreviewLoader mImagePreviewLoader;

	/**
	 * Holds a Provider, so each get() call asks the graph for a RemoteDataEndPoint.
	 */
	@Inject
	protected Provider<RemoteDataEndPoint> mRemoteDataEndPointProvider;

	@Inject
	protected Provider<LocalDataEndPoint> mLocalDataEndPointProvider;

	@Inject
	protected AdHocDownloader mAdHocDownloader;

	@Inject
	protected CsDtoBuilder mCsDtoBuilder;

	@Inject
	protected RemoteDescriptionFactory mRemoteDescriptionFactory;

	@Inject
	protected RamDescriptionContainerHandler mRamDescriptionContainerHandler;

	@Inject
	protected DynamicListsPagingMechanismFactory mDynamicListsPagingMechanismFactory;

	@Inject
	protected ShareResourceListPagingMechanismFactory mShareResourceListPagingMechanismFactory;

	@Inject
	protected QueryLogicHelper mQueryLogicHelper;

	@Inject
	protected FileCacheManager mFileCacheManager;

	@Inject
	protected ShareOptionsHelper mShareOptionsHelper;

	@Inject
	protected DeleteFileActionFactory mDeleteFileActionFactory;

	@Inject
	protected FavoriteFileActionFactory mFavoriteFileActionFactory;

	@Inject
	protected FragmentMenuHelper mFragmentMenuHelper;

	@Inject
	protected ShareUploadHelper mShareUploadHelper;

	@Inject
	protected ThumbnailCachingConfig mThumbnailCachingConfig;

	@Inject
	protected ThumbnailCacheManagerProvider mThumbnailCacheManagerProvider;

	/**
	 * The qualifier makes this provider distinct from the one above. getThumbnailProvider chooses
	 * between the two.
	 */
	@Inject
	@Named("groupspace")
	protected ThumbnailCacheManagerProvider mThumbnailCacheManagerProviderGS;

	//</editor-fold>

	//<editor-fold desc="ABSTRACT METHODS">

	protected abstract void onDescriptionItemReady(DescriptionItem item);

	//</editor-fold>

	//<editor-fold desc="LIFECYCLE">

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores position and localPath under these two keys so they survive recreation. A restore
		// has to read the same keys.
		outState.putInt("saved_state_position", position);
		outState.putString("saved_local_path", localPath);
		super.onSaveInstanceState(outState);
	}

	//</editor-fold>

	//<editor-fold desc="POST MEDIA ITEM ACTIONS">

	@Override
	public final String getPagingKey(){
		// mediaId is returned unchanged and may be null.
		return mediaId;
	}

	/**
	 * Does nothing when no current item resolves. Otherwise it wraps that item in a one-element
	 * list, builds a favourite action for it and keeps the action in fileAction before running it.
	 */
	public final void toggleFavorite(boolean isFavorite){
		DescriptionItem item = getCurrentItem();
		if (item != null) {
			List<DescriptionItem> items = new ArrayList<>();
			items.add(item);
			this.fileAction = mFavoriteFileActionFactory.create(this, items, isFavorite);
			FileAction action = this.fileAction;
			mBundleHelperProvider.get();
			// Runs the action with this activity as its second argument.
			action.execute(BundleHelper.createBundle(true), this);
		}
	}

	/**
	 * The item on screen, which a new connection to the cast device plays.
	 */
	@Override
	protected DescriptionItem getCurrentSongDescriptionItem() {
		// Delegates to getCurrentItem, so casting follows the same paging-then-intent order as the
		// rest of the screen.
		return getCurrentItem();
	}

	/**
	 * Retrieves the current DescriptionItem, either from the paging mechanism (if
	 * available) or from the intent extras (if any).
	 */
	protected final DescriptionItem getCurrentItem() {
		// The paging mechanism wins when it is present and its item at position resolves;
		// otherwise, unless converting that item failed, the intent's container is used.
		DescriptionItem result = null;

		// Example: a share with one resource that converts returns that converted item. A share
		// whose conversion throws returns null with no intent fallback. A share with two resources
		// resolves to null while the flag stays false, so the intent's first media item is used.
		if (pagingMechanism != null) {
			T existingItem = pagingMechanism.getItem(position);
			result = resolveDescriptionItem(existingItem);
			if (result != null || descriptionResolveFailed) {
				return result;
			}
		}

		result = getItemFromIntent();
		return result;
	}

	/**
	 * Clears descriptionResolveFailed on every call, so a past failure never blocks a later item.
	 * A null argument matches no branch and returns null with the flag false.
	 */
	protected DescriptionItem resolveDescriptionItem(T existingItem) {
		DescriptionItem result = null;
		descriptionResolveFailed = false;

		// Share items are description items too, so they are told apart first.
		if (existingItem instanceof ShareResourceDescriptionItem) {
			try {
				result = mRemoteDescriptionFactory.create(
						ownerId, (ShareResourceDescriptionItem) existingItem,
						mCsDtoBuilder);
			} catch (ModelException e) {
				descriptionResolveFailed = true;
			}
		} else if (existingItem instanceof ShareDescriptionItem
				&& ((ShareDescriptionItem) existingItem).getResources() != null
				&& ((ShareDescriptionItem) existingItem).getResources().size() == 1) {

			// Only the single resource is converted. The size check above keeps get(0) in range.
			try {
				result = mRemoteDescriptionFactory
						.create(ownerId,
								((ShareDescriptionItem) existingItem)
										.getResources().get(0), mCsDtoBuilder);
			} catch (ModelException e) {
				descriptionResolveFailed = true;
			}
		} else if (existingItem instanceof DescriptionItem && !(existingItem instanceof ShareDescriptionItem)) {
			// Plain description items are returned as they are, without conversion.
			result = (DescriptionItem) existingItem;
		}
		return result;
	}

	/**
	 * Returns the first MediaDescriptionItem in the container's result list. Returns null when the
	 * extra is absent, is not a DescriptionContainer, or holds no media item.
	 */
	protected DescriptionItem getItemFromIntent() {
		Intent intent = getIntent();
		if (intent.getExtras().containsKey("description_container")) {
			Object container = intent.getExtras().getSerializable(
					"description_container");
			if (container instanceof DescriptionContainer) {
				DescriptionContainer descriptionContainer = (DescriptionContainer) intent.getExtras().getSerializable(
						"description_container");
				for (int i = 0; i < descriptionContainer.getResultList().size(); i++) {
					DescriptionItem mediaDescriptionItem = (DescriptionItem) descriptionContainer
							.getResultList().get(i);
					if (mediaDescriptionItem instanceof MediaDescriptionItem) {
						return mediaDescriptionItem;
					}
				}
			}
		}
		return null;
	}

	//</editor-fold>

	//<editor-fold desc="IMAGE LOADING">

	/**
	 * Checks if image data is empty.
	 *
	 * @param imageKey
	 * 		The image key to check the data for.
	 * @return True if image data is empty or no entry matches the given key,
	 * false otherwise.
	 */
	protected final boolean isImageDataEmpty(String imageKey) {
		// Slot 0 is checked first, so if both slots carry the same key, slot 0 decides.
		// TextUtils.equals treats two nulls as equal. A key with no slot reports empty.
		boolean result = true;

		if (processingImages[0] != null
				&& TextUtils.equals(processingImages[0].key, imageKey)) {
			result = TextUtils.isEmpty(processingImages[0].filePath);
		} else if (processingImages[1] != null
				&& TextUtils.equals(processingImages[1].key, imageKey)) {
			result = TextUtils.isEmpty(processingImages[1].filePath);
		}

		return result;
	}

	/**
	 * Sets image data.
	 *
	 * @param imageKey
	 * 		The image key to set data to.
	 * @param filePath
	 * 		The file path with the file to set as data to this image key.
	 */
	protected final void setImageData(String imageKey, String filePath) {
		// Unlike isImageDataEmpty, this checks both slots independently, so when both share a key,
		// both get the path. A key with no slot changes nothing.
		if (processingImages[0] != null
				&& TextUtils.equals(processingImages[0].key, imageKey)) {
			processingImages[0].filePath = filePath;
		}

		if (processingImages[1] != null
				&& TextUtils.equals(processingImages[1].key, imageKey)) {
			processingImages[1].filePath = filePath;
		}
	}

	/**
	 * Prefix checks are case-sensitive. For example, "image/jpeg" gives "PICTURE", "video/mp4"
	 * gives "MOVIE", and "audio/mpeg", "IMAGE/PNG", null or "" all give "". The result is never
	 * null.
	 */
	protected static String mediaTypeFromMime(String mimeType) {
		String result = null;
		if (!TextUtils.isEmpty(mimeType)) {
			if (mimeType.startsWith("image/")) {
				result = "PICTURE";
			} else if (mimeType.startsWith("video/")) {
				result = "MOVIE";
			}
		}
		if (result == null) {
			result = "";
		}
		return result;
	}

	//</editor-fold>

	//<editor-fold desc="UTILS">

	protected final void applyFullscreenFlag() {
		// Any orientation other than landscape, including portrait and undefined, clears the
		// fullscreen flag.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * Reads the default display through the application context. The pixel sizes reflect the
	 * orientation at the time of the call, so they are only current if this runs again after a
	 * rotation.
	 */
	protected final void loadScreenMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		Display display = ((WindowManager) getApplicationContext()
				.getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		display.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		screenDensity = dm.density;
	}

	protected final void loadPlaceholderBitmap() {
		if (placeholderBitmap == null) {
			placeholderBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.media_placeholder);
		}
	}

	/**
	 * With a 1080x1920 screen: 800x600 fits and stays as it is. 2160x1080 has scales 2.0 and
	 * 0.5625, so width is capped at 1080 and height becomes 0.5*1080=540. 1000x3840 has scales
	 * 0.93 and 2.0, so height is 1920 and width is 500. Equal scales take the height branch. A
	 * zero or negative dimension falls back to the full screen size.
	 */
	protected final int[] computeScaledSize(int width, int height) {
		// if size larger than screen, scale accordingly
		float widthScale = width / (float) screenWidth;
		float heightScale = height / (float) screenHeight;

		int computedWidth = 0;
		int computedHeight = 0;
		boolean matched;

		if ((width > 0) && (height > 0)) {
			if (!(widthScale > 1) && !(heightScale > 1)) {
				// fits on screen, keep original size
				computedWidth = width;
				computedHeight = height;
				matched = true;
			} else if (widthScale > heightScale) {
				if (width > screenWidth) {
					computedWidth = screenWidth;
					// The (int) cast truncates, so a result such as 540.9 becomes 540.
					computedHeight = (int) ((height / (float) width) * screenWidth);
					matched = true;
				} else {
					matched = false;
				}
			} else {
				if (height > screenHeight) {
					computedHeight = screenHeight;
					computedWidth = (int) ((width / (float) height) * screenHeight);
					matched = true;
				} else {
					matched = false;
				}
			}
		} else {
			matched = false;
		}

		if (!matched) {
			// fill screen
			computedWidth = screenWidth;
			computedHeight = screenHeight;
		}


		return new int[] { computedWidth, computedHeight };
	}

	protected final void showProgressDialog(String message) {
		// Each call makes a new dialog and replaces the field, so only the latest dialog can be
		// reached from here. It cannot be cancelled by the user, so code has to dismiss it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(false);
		progressDialog.setOwnerActivity(this);
		if (message != null) {
			progressDialog.setMessage(message);
		}
		progressDialog.show();
	}

	/**
	 * With no share extra the screen counts as private. Otherwise only a visibility equal to
	 * "private" does, and a null visibility does not.
	 */
	protected final boolean isPrivateShare() {
		ShareDescriptionItem shareItemDTO = (ShareDescriptionItem) getIntent().getSerializableExtra(
				"share_item_dto");

		if (shareItemDTO != null) {
			return "private".equals(shareItemDTO.getVisibility());
		} else {
			return true;
		}
	}

	/**
	 * Unlike getCurrentItem, there is no fallback from paging to the intent. Without paging, the
	 * raw list entry at position is returned with no media-type filtering, and a missing container
	 * or an index past the end gives null.
	 */
	protected final DescriptionItem getCurrentIntentItem() {
		DescriptionItem descriptionItem;
		if (pagingMechanism != null) {
			descriptionItem = resolveDescriptionItem(pagingMechanism.getItemAtPosition(position));
		} else {
			DescriptionContainer descriptionContainer = (DescriptionContainer) getIntent()
					.getExtras().getSerializable("description_container");
			if (descriptionContainer != null
					&& descriptionContainer.getResultList() != null
					&& position < descriptionContainer.getResultList().size()) {
				descriptionItem = (DescriptionItem) descriptionContainer.getResultList().get(
						position);
			} else {
				descriptionItem = null;
			}
		}
		return descriptionItem;
	}

	/**
	 * Only the three pure rotations map to degrees. Every other orientation value, and any
	 * exception while reading the file, gives 0.
	 */
	protected final int getExifRotation(String localPath) {
		int photoRotation = 0;
		try {
			ExifInterface exif = new ExifInterface(localPath);
			int exifOrientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			switch (exifOrientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					photoRotation = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					photoRotation = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					photoRotation = 270;
					break;
			}
		} catch (Exception e) {
		}

		return photoRotation;
	}

	//</editor-fold>

	//   <editor-fold desc="UNIMPLEMENTED INTERFACES">

	/**
	 * NA here
	 */
	@Override
	public final boolean onProgress(ProgressAction progressEvent, String type, Object param) {
		return false;
	}

	/**
	 * Outofscope for MediaView
	 */
	@Override
	public final void onLoadingStarted() {

	}

	/**
	 * Outofscope for MediaView
	 */
	@Override
	public final void onItemCountChanged(int count) {

	}

	/**
	 * Outofscope for MediaView
	 */
	@Override
	public void requestItem(int position) {
	    // Rows here are not paged in on demand.
	}

	@Override
	public final String[] getPagingLinks(int index){
		// Always null, so a caller gets no paging links from this screen.
		return null;
	}

	/**
	 * Outofscope for MediaView
	 */
	@Override
	public final void refreshPage() {

	}

	/**
	 * Outofscope for MediaView
	 */
	@Override
	public final int getItemPosition(AbstractDescriptionItem item) {
		// -1 stands for "not found" for every item.
		return -1;
	}

	/**
	 * Outofscope for MediaView
	 */
	@Override
	public final void clearPaging() {

	}


	/**
	 * NA here
	 */
	@Override
	protected void refreshViews(boolean isSearchModeChanged) {

	}

	/**
	 * NA here
	 */
	@Override
	public final void onError(Exception exception, boolean isRamException) {
	}

	@Override
	public Activity getActivity() {
		// The activity serves as its own paging activity.
		return this;
	}

	/**
	 * NA here
	 */
	@Override
	public final String getSearchQuery() {
		return null;
	}

	/**
	 * NA here
	 */
	@Override
	public final QueryDto buildQuery(String searchQuery) {
		return null;
	}

	/**
	 * NA here
	 */
	@Override
	public final void setLoading(boolean loading) {

	}

	/**
	 * Hides the current progress bar on the UI thread.
	 */
	@Override
	protected final void hideProgressBar() {
		// hideProgressTask reads progressBarIndex when it runs, not when it is posted.
		runOnUiThread(hideProgressTask);
	}

	//   </editor-fold>

	@Override
	public final void onClose() {
		// When the sliding menu closes, the action bar is shown again. Any exception from that
		// call is swallowed.
		try {
			showActionBar();
		} catch (Exception e) {
		}
	}

	@Override
	public final void onOpen() {
		// When the sliding menu opens, the action bar is hidden. Exceptions are swallowed here as
		// in onClose.
		try {
			hideActionBar();
		} catch (Exception e) {
		}
	}

	@Override
	public final boolean isPagingActive() {
		// Always true, so paging is reported as active even when pagingMechanism is null.
		return true;
	}

	//<editor-fold desc="BROADCAST RECEIVER handlers">

	/**
	 * Also posts the online notification on the UI thread.
	 */
	@Override
	public void notifyAppOnline() {
		// The superclass handles the event first. The UI-thread post comes after it.
		super.notifyAppOnline();
		postAppOnlineInUiThread();
	}

	//</editor-fold>

	//<editor-fold desc="GROUP ITEM NAME RESOLUTION">

	protected final void loadGroupItem() {
		// With no groupDescriptionItemKey, groupItem keeps its previous value.
		if (groupDescriptionItemKey != null) {
			// Replaces groupItem with the manager's entry for the key, which may itself be null.
			this.groupItem = this.mGroupDescriptionItemManager.getGroupItem(groupDescriptionItemKey);
		}
	}

	/**
	 * Creates an empty group of the type given by the intent's item type.
	 *
	 * @param extras
	 * 		The intent holding the group extras.
	 */
	protected static GroupDescriptionItem createGroupFromIntent(Intent extras) {
		// The album picker names the group by its key (see FragmentAlbumHelper.returnSelectedItem).
		return QueryLogicHelper.getGroupFromResult(extras);
	}

	//</editor-fold>

	//<editor-fold desc="UI OFFLINE MODE HANDLER">

	protected final ThumbnailCacheManagerProvider getThumbnailProvider() {
		// useGroupspaceCache defaults to false, so the default provider is used until a subclass
		// sets the flag.
		return useGroupspaceCache ? mThumbnailCacheManagerProviderGS
				: mThumbnailCacheManagerProvider;
	}

	protected final void requestImageThumbnail(String path,
			Object imageView,
			OnLoadResponseListener onLoadValueListener){
		// A null path is ignored and the listener is never called. Otherwise the request uses GET
		// mode, no area id, and the view as its tag.
		if(path != null){
			getThumbnailProvider().loadValueWithTag(path, ValueType.IMAGE,
					ValueRequestMode.GET, null, onLoadValueListener, imageView);
		}
	}

	protected final void requestImageThumbnailWithKey(String path,
			Object imageView,
			String areaId,
			OnLoadResponseListener onLoadValueListener){
		if(path != null){
			// Same as requestImageThumbnail, except the request uses IGNORE mode and carries an
			// area id.
			getThumbnailProvider().loadValueWithTag(path, ValueType.IMAGE,
					ValueRequestMode.IGNORE, areaId, onLoadValueListener, imageView);
		}
	}

	//</editor-fold>

	//<editor-fold desc="EXTENDED INTERNAL CLASSES">

	public Runnable hideProgressTask = new Runnable() {
		@Override
		public void run() {
			// Needs progressBarIndex to be 0 or 1 and that slot of progressBars to hold a bar.
			progressBars[progressBarIndex].setVisibility(View.GONE);
		};
	};

	/**
	 * Picks which of the two progressBars hideProgressTask hides. Valid values are 0 and 1.
	 */
	protected int progressBarIndex = 0;

	/**
	 * Chooses the groupspace thumbnail provider in getThumbnailProvider.
	 */
	protected boolean useGroupspaceCache = false;

	/**
	 * A mutable pair of an image key and a file path. A null or empty filePath counts as "no data"
	 * in isImageDataEmpty.
	 */
	protected static class ProcessingImageData {

		public String key;

		public String filePath;

		/**
		 * Either value may be null. setImageData fills in the path later.
		 */
		public ProcessingImageData(String key, String filePath) {
			this.key = key;
			this.filePath = filePath;
		}
	}

	//</editor-fold>
}
