/*
 * Binds list and grid cells to thumbnails and status icons for description items, as a base for
 * concrete visitors. Thumbnail requests go to a cache manager reached through the provider. Each
 * request tags the target ImageView with its request id and holds the view weakly. The shared
 * response listener later posts a loaded drawable to the UI thread, and only sets it if the view's
 * tag still matches. The paging activity and adapter must be set before cloud loads run, and
 * release tears down the cache, the permission controller and those references. Playlist and album
 * cells fall back to a content-provider lookup of cover files and then to built-in placeholder
 * images.
 */
package com.bridato.syncdrive.android.ui.description.visitor;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bridato.syncdrive.android.model.adapters.paging.PagingAdapter;
import com.bridato.syncdrive.android.model.application.ErrorListener;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.description.dto.PermissionController;
import com.bridato.syncdrive.android.model.gui.description.dto.PermissionController.PermissionType;
import com.bridato.syncdrive.android.model.gui.description.dto.ThumbnailLinkBuilderImpl;
import com.bridato.syncdrive.android.model.gui.description.dto.ThumbnailLinkBuilderImpl.MediaType;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.application.SyncDrive;
import com.bridato.syncdrive.android.ui.gui.PermissionHelper;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.util.RepositoryHelperUtils;
import com.bridato.syncdrive.android.ui.util.ResourcesHelper;
import com.bridato.syncdrive.android.ui.util.ThumbnailShadowsUtils;
import com.minonia.android.ui.widgets.ShadowDrawable;
import com.minonia.android.vault.sync.dv.provider.VaultContract;
import com.minonia.android.vault.sync.dv.provider.VaultContract.File;
import com.minonia.containers.ContainersViewHolder;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.DescriptionItem.OfflineAccessItemState;
import com.minonia.containers.GroupDescriptionItem;
import com.minonia.containers.PictureDescriptionItem;
import com.minonia.containers.RepositoryDescriptionItem;
import com.minonia.containers.SongGroupsDescriptionItem;
import com.minonia.containers.TimeLineDescriptionItem;
import com.minonia.containers.TimeLineDescriptionItem.TimelineType;
import com.minonia.containers.visitors.DescriptionVisitor;
import com.minonia.thumbnails.RecyclingBitmapDrawable;
import com.minonia.thumbnails.ThumbnailCacheManager;
import com.minonia.thumbnails.ThumbnailCacheManager.LoadRequest;
import com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl.CloudLoadRequest;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl.LocalLoadRequest;
import com.minonia.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class CachableDescriptionVisitor implements DescriptionVisitor {

    private ThumbnailCacheManager.OnLoadResponseListener loadResponseListener;

    protected final Log logger;
    protected final String playlistsName = "PLAYLISTS";
    protected BitmapDrawable defaultSongDrawable;
    protected BitmapDrawable defaultAlbumDrawable;
    protected final Context context;
    protected final ApiConfigManager apiConfigManager;
    private final BaseActivityUtils activityUtils;
    private final RepositoryHelperUtils repositoryHelperUtils;
    /**
     * Edge length used for both dimensions of thumbnail URLs built in createItem and for the bound
     * sizes in processDrawable.
     */
    protected int thumbnailSize;
    protected int itemSpacing;
    protected final ResourcesHelper resourcesHelper;
    protected final ThumbnailShadowsUtils thumbnailShadowsUtils;
    protected PagingAdapter<DescriptionItem> pagingAdapter;
    protected boolean shadowsEnabled;
    protected BitmapDrawable defaultMovieDrawable;
    protected BitmapDrawable defaultPictureDrawable;
    /**
     * When true, loaded drawables and per-media defaults are wrapped by createShadowDrawable; it
     * starts false.
     */
    protected boolean drawablesEnabled;
    /**
     * Multiplier for the width bound in shadow mode; with thumbnailSize 90 the width bound is
     * (int)(90 * 1.7777777778) = 160.
     */
    final double aspectRatio;
    /**
     * Selects which default loadCloudThumbnail wraps: "SONG", "PICTURE" or "GALLERY", or "MOVIE";
     * any other value, including null, yields a null default when drawables are enabled.
     */
    private String mediaType;
    /**
     * Null after release; loadThumbnail, loadCloudThumbnail and trimMemory check it, but
     * loadScaledBitmapDrawable does not, so that method must not be called after release.
     */
    private ThumbnailCacheManagerProvider thumbnailCacheManagerProvider;
    @Inject
    VaultContract vaultContract;
    /**
     * Supplies the Activity used to post results to the UI thread and the paging flag for cloud
     * requests; loadCloudThumbnail dereferences it without a check, so setPagingActivity must come
     * first.
     */
    PagingActivity pagingActivity;
    protected boolean selectable;
    /**
     * Exists only when the resource flag enables permissions, and only until release.
     */
    private PermissionController permissionController;
    private boolean permissionsEnabled;
    /**
     * When set, updatePermissionVisibility always hides the locked view; favoritesHidden likewise
     * forces the favorite view off.
     */
    protected boolean hidden;
    protected boolean favoritesHidden;

    public CachableDescriptionVisitor(Context context, Log logger, ApiConfigManager apiConfigManager, ThumbnailCacheManagerProvider thumbnailCacheManager, ResourcesHelper resourcesHelper, ThumbnailShadowsUtils thumbnailShadowsUtils, BaseActivityUtils baseActivityUtils, RepositoryHelperUtils repositoryHelperUtils, ErrorListener errorListener) {
        selectable = false;
        drawablesEnabled = false;
        permissionController = null;
        permissionsEnabled = false;
        hidden = false;
        favoritesHidden = false;
        // Every cache request made by this visitor reports to this listener. It only acts in
        // onDrawableLoaded and processDrawable.
        loadResponseListener = new ThumbnailCacheManager.OnLoadResponseListener() {
            @Override
            public void onValueLoaded(ThumbnailCacheManager.LoadRequest request, String message) {
            }

            @Override
            public void onDrawableLoaded(final ThumbnailCacheManager.LoadRequest request, Drawable result) {
                // Nothing is shown without a result or a live activity; view updates must run on
                // the main thread, hence runOnUiThread.
                if ((result != null) && (pagingActivity != null)) {
                    final Activity actv = pagingActivity.getActivity();
                    if (actv != null) {
                        actv.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The target was stored as a WeakReference by loadThumbnail or
                                // loadCloudThumbnail, so the view may already have been collected.
                                final Object ref = request.getTarget();
                                boolean res = false;
                                ImageView image = null;
                                if ((ref != null) && (ref instanceof WeakReference)) {
                                    if (((WeakReference)ref).get() instanceof ImageView) {
                                        image = (ImageView) ((WeakReference)ref).get();
                                        final String requestId = image != null ? request.getId() : null;
                                        final String tag = image != null ? (String)image.getTag() : null;
                                        // Only show the result if the view still belongs to this request.
                                        if ((requestId != null) && (tag != null) && TextUtils.equals(requestId, tag)) {
                                            // A recycling drawable whose bitmap is already
                                            // recycled is never attached; any other drawable is
                                            // shown as is.
                                            if (!(result instanceof RecyclingBitmapDrawable))  {
                                                res = true;
                                                if (image != null) {
                                                    image.setImageDrawable(result);
                                                }
                                            } else if (!((RecyclingBitmapDrawable)result).isRecycled()) {
                                                res = true;
                                                if (image != null) {
                                                    image.setImageDrawable(result);
                                                }
                                            }
                                        }
                                    }
                                }
                                // A recycling drawable that this callback did not attach is
                                // flagged as not displayed.
                                if ((!res) && (result instanceof RecyclingBitmapDrawable)) {
                                    ((RecyclingBitmapDrawable)result).setIsDisplayed(false);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onLoadFailed(ThumbnailCacheManager.LoadRequest request, Throwable error) {
            }

            @Override
            public Drawable processDrawable(Drawable d, ThumbnailCacheManager.LoadRequest request) {
                Drawable drawable = d;
                // Changes nothing unless drawables are enabled; in that mode it casts to
                // BitmapDrawable, so other drawable types must not reach it.
                if (drawablesEnabled && d != null) {
                    Object thumbnail = ((BitmapDrawable)d).getBitmap();
                    if (thumbnail != null) {
                        final int[] boundSizes = {
                                thumbnailSize,
                                thumbnailSize
                        };
                        // Both branches wrap the drawable in a shadow drawable; only shadow mode
                        // also marks it landscape.
                        if (shadowsEnabled) {
                            boundSizes[0] = (int)(thumbnailSize*aspectRatio);
                            thumbnail = thumbnailShadowsUtils.createShadowDrawable(d, false);
                            ((ShadowDrawable)thumbnail).setLandscape(true);
                        } else {
                            thumbnail = thumbnailShadowsUtils.createShadowDrawable(d, false);
                        }
                        drawable = (Drawable)thumbnail;
                    } else {
                        // A BitmapDrawable without a bitmap is passed through unchanged.
                        drawable = d;
                    }
                }
                return drawable;
            }
        };
        this.context = context;
        this.logger = logger;
        this.apiConfigManager = apiConfigManager;
        this.thumbnailCacheManagerProvider = thumbnailCacheManager;
        this.resourcesHelper = resourcesHelper;
        this.thumbnailShadowsUtils = thumbnailShadowsUtils;
        this.thumbnailShadowsUtils.ensureLoaded();
        aspectRatio = 1.7777777778;
        // Read once from resources; when false, no permission controller is created and
        // updatePermissionVisibility never shows the locked view.
        permissionsEnabled = this.context.getResources().getBoolean(R.bool.permissions_enabled);
        if (permissionsEnabled)
            this.permissionController = new PermissionController(null, this.logger, errorListener);
        this.activityUtils = baseActivityUtils;
        this.repositoryHelperUtils = repositoryHelperUtils;
    }

    @Override
    public final void release() {
         // Deactivates and empties the cache before dropping the provider; afterwards loads return
         // their defaults and trimMemory does nothing. A second release call is harmless because
         // every step is guarded or only clears a field.
         if (this.thumbnailCacheManagerProvider != null) {
            this.thumbnailCacheManagerProvider.getThumbnailCacheManager().setActive(false);
            this.thumbnailCacheManagerProvider.getThumbnailCacheManager().clearCache();
            this.thumbnailCacheManagerProvider = null;
        }
        if (this.permissionController != null) {
            this.permissionController.destroy();
            this.permissionController = null;
        }
        this.pagingActivity = null;
        this.pagingAdapter = null;
     }

    public final void trimMemory(int level) {
        // Forwards the system trim level to the cache manager while the provider is still held.
        if (this.thumbnailCacheManagerProvider != null) this.thumbnailCacheManagerProvider.getThumbnailCacheManager().trimMemory(level);
    }

    public final void setPagingActivity(PagingActivity pagingActivity) {
        this.pagingActivity = pagingActivity;
    }

    public final void setPagingAdapter(PagingAdapter<DescriptionItem> adapter) {
        pagingAdapter = adapter;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * The cache is keyed only by resource id, so the first caller's width and height decide the
     * bitmap size every later caller gets.
     */
    public final BitmapDrawable loadScaledBitmapDrawable(int drawableResId, int widthPixels, int heightPixels) {
        // First try to find the bitmap in the cache.
        Bitmap scaledBitmap = thumbnailCacheManagerProvider.getThumbnailCacheManager().getResourceBitmap(drawableResId);

        // If it's not found, scale the bitmap and add it to the cache.
        if (scaledBitmap == null) {
            // Decode or scale failures are swallowed; the method then still returns a
            // BitmapDrawable, which wraps a null bitmap.
            try {
                final Bitmap unscaledBitmap = BitmapFactory.decodeResource(context.getResources(), drawableResId);
                scaledBitmap = Bitmap.createScaledBitmap(unscaledBitmap, widthPixels, heightPixels, true);
                thumbnailCacheManagerProvider.getThumbnailCacheManager().putResourceBitmap(drawableResId, scaledBitmap);
            } catch (Exception e) {
            }
        }

        // Return the scaled bitmap as a drawable.
        return new BitmapDrawable(context.getResources(), scaledBitmap);
    }

    public static void setBackgroundBlack(ContainersViewHolder holder, int id) {
        if (holder.getBackgroundView() != null) holder.getBackgroundView().setBackgroundColor(-16777216);
    }

    /**
     * Each of these holder helpers does nothing when the holder lacks the target view, so callers
     * need no checks of their own.
     */
    public static void setImageDrawable3(ContainersViewHolder holder, Drawable drawable) {
        if (holder.getThumbnailView() != null) holder.getThumbnailView().setImageDrawable(drawable);
    }

    public static void setImageBitmap2(ContainersViewHolder holder, Bitmap bitmap) {
        if (holder.getThumbnailView() != null) holder.getThumbnailView().setImageBitmap(bitmap);
    }

    public static void setImageResource2(ContainersViewHolder holder, int id) {
        if (holder.getThumbnailView() != null) holder.getThumbnailView().setImageResource(id);
    }

    public static void setImageDrawable2(ContainersViewHolder holder, Drawable drawable) {
        if (holder.getThumbnailView() != null) holder.getThumbnailView().setImageDrawable(drawable);
    }

    public static void hideBadge(ContainersViewHolder holder) {
        if (holder.getBadgeView() != null) holder.getBadgeView().setVisibility(View.GONE);
    }

    public static void setBadgeVisible(ContainersViewHolder holder, boolean visible) {
        if (holder.getBadgeView() != null) holder.getBadgeView().setVisibility(visible ? View.VISIBLE: View.GONE);
    }

    /**
     * Returns a local thumbnail if the cache can supply one now, otherwise defaultDrawable; size
     * is used for both width and height.
     */
    protected final Drawable loadThumbnail(boolean checkInCache, ImageView imageView, DescriptionItem item, int size, BitmapDrawable defaultDrawable) {
        Drawable result = defaultDrawable;
        // Pictures and photo timelines load from the item's id path with orientation; other items
        // load only when they have a local file path.
        boolean local = (item instanceof PictureDescriptionItem) || ((item instanceof TimeLineDescriptionItem) && ((TimeLineDescriptionItem)item).getType() == TimeLineDescriptionItem.TimelineType.PHOTOS);
        Drawable thumb = null;

        // Without an id path nothing is requested and defaultDrawable comes back, even for items
        // that have a local file path.
        if (!TextUtils.isEmpty(item.getIdPathFile()))
        {
            String orientationInformation = null;
            if (local) {
                orientationInformation = ((PictureDescriptionItem)item).getOrientation();
            }
            if (imageView != null) imageView.setAdjustViewBounds(true);
            if (this.thumbnailCacheManagerProvider != null)
            {
                if (local) {
                    // The view is tagged with the request id before the request runs, so a later
                    // asynchronous result can be checked against the tag after the view is reused.
                    LocalLoadRequest request = new LocalLoadRequest(item.getIdPathFile(), item.getId(), true, orientationInformation, size, size, this.loadResponseListener);
                    imageView.setTag(request.getId());
                    request.setCheckCache(checkInCache);
                    request.setStoreInCache(true);
                    request.setSize(size, size);
                    imageView.setAdjustViewBounds(true);
                    request.setTarget(new WeakReference<ImageView>(imageView));
                    // If getThumbnail yields null or throws, the default is kept; a result that
                    // arrives later goes through the listener instead.
                    try {
                        thumb = this.thumbnailCacheManagerProvider.getThumbnail(request);
                    } catch (Exception iae)       {
                    }
                } else if (item.getLocalFilePath() != null) {
                    // The same request for any other item, keyed only by the local file path and
                    // without orientation.
                    LocalLoadRequest request = new LocalLoadRequest(item.getLocalFilePath(), size, size, loadResponseListener);
                    imageView.setTag(request.getId());
                    request.setCheckCache(checkInCache);
                    request.setSize(size, size);
                    request.setTarget(new WeakReference(imageView));
                    request.setStoreInCache(true);
                    imageView.setAdjustViewBounds(true);
                    try {
                        thumb = this.thumbnailCacheManagerProvider.getThumbnail(request);
                    } catch (Exception iae) {
                    }
                }
            }
        }
        if (thumb != null) {
            result = thumb;
        }
        return result;
    }

    /**
     * Builds a bare item whose content token and square thumbnail URL let loadCloudThumbnail fetch
     * any link; loadAlbumArtBitmap passes the same URL as both.
     */
    protected final DescriptionItem createItem(String contentToken, String thumbnailLink) {
        DescriptionItem item = new DescriptionItem();
        item.setContentToken(contentToken);
        item.setThumbnailUrl(thumbnailLink, thumbnailSize, thumbnailSize);
        return item;
    }

    /**
     * Returns the cloud thumbnail if the cache answers at once, otherwise a default that depends
     * on drawablesEnabled and mediaType.
     */
    public final Drawable loadCloudThumbnail(DescriptionItem item, ContainersViewHolder holder, int width, int height, Drawable defaultDrawable) {
        Drawable cloudDrawable = null;
        // Items without a content token skip loading and get defaultDrawable back unchanged.
        if (!TextUtils.isEmpty(item.getContentToken())) {
            boolean set = item.isThumbnailUrlSet();
            // An item with neither a thumbnail URL nor a link builder asks the adapter to fetch
            // its data, unless the holder's position is negative.
            if (!set && item.getThumbnailLinkBuilder() == null && pagingAdapter != null) {
                if (holder.getItemPosition() >= 0) {
                    pagingAdapter.requestItem(holder.getItemPosition());
                }
            }
            if (this.thumbnailCacheManagerProvider != null) {
                String contentToken = item.getContentToken();
                // obtain may return null; in that case no cloud load is attempted.
                CloudLoadRequest request = CloudLoadRequest.obtain(logger);
                if (request != null) {
                    request.init(contentToken, item.isThumbnailUrlSet() ? item.getThumbnailUrl() : "", item.getThumbnailLinkBuilder(), width, height, loadResponseListener);
                    request.setSize(item.getThumbnailWidth(), item.getThumbnailHeight());
                    // Tagging the holder's thumbnail view lets onDrawableLoaded discard a result
                    // for a view that has since been rebound.
                    holder.getThumbnailView().setTag(request.getId());
                    request.setCheckCache(holder.shouldCheckCache());
                    request.setTarget(new WeakReference(holder.getThumbnailView()));
                    request.setStoreInCache(true);
                    request.setPagingActive(pagingActivity.isPagingActive());
                    request.setPriority(holder.getPriority());
                    holder.getThumbnailView().setAdjustViewBounds(false);
                    request.setKeepAspectRatio(false);
                    try {
                        cloudDrawable = this.thumbnailCacheManagerProvider.getThumbnail(request);
                    } catch (Exception iae) {
                        cloudDrawable = null;
                    }
                }
            }
            // With drawables enabled, the caller's default is replaced by a shadowed media
            // default. For example, "GALLERY" with a defaultPictureDrawable holding a bitmap gives
            // a shadowed picture default, while an unmatched type or a missing bitmap leaves null.
            if (this.drawablesEnabled)  {
                Drawable drawable = null;
                if (this.drawablesEnabled) {
                    if ("SONG".equals(mediaType)) {
                        if (this.defaultSongDrawable != null) {
                            if ((defaultSongDrawable).getBitmap() != null) {
                                drawable = thumbnailShadowsUtils.createShadowDrawable(defaultSongDrawable, false);
                            } else drawable = null;
                        }
                    } else if ("PICTURE".equals(mediaType) || "GALLERY".equals(mediaType)) {
                        if (this.defaultPictureDrawable != null) {
                            if ((defaultPictureDrawable).getBitmap() != null) {
                                drawable = thumbnailShadowsUtils.createShadowDrawable(defaultPictureDrawable, false);
                            } else drawable = null;
                        }
                    } else if ("MOVIE".equals(mediaType)) {
                        if (this.defaultMovieDrawable != null) {
                            if ((defaultMovieDrawable).getBitmap() != null) {
                                drawable = thumbnailShadowsUtils.createShadowDrawable(defaultMovieDrawable, false);
                            } else drawable = null;
                        }
                    }
                }
                defaultDrawable = drawable;
            }
            // A cloud drawable, when the cache returned one, always wins over any default.
            if (cloudDrawable != null) {
                defaultDrawable = cloudDrawable;
            }
        }
        return defaultDrawable;
    }

    @Override
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public final void setHiddenState(boolean isHidden, boolean isFavoriteHidden) {
        favoritesHidden = isFavoriteHidden;
        hidden = isHidden;
    }

    protected static void setViewVisible(ContainersViewHolder holder, boolean visible) {
        View view = holder.getLockedView();
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected final void updatePermissionVisibility(DescriptionItem item, ContainersViewHolder holder) {
        // The view is shown only for items the user is not permitted to act on.
        boolean visible = false;
        // hidden overrides everything else, and with permissions disabled the view stays hidden
        // too.
        if (!hidden) {
            if (permissionsEnabled) {
                // Null items and repository items never show the locked view; the check uses the
                // permission action taken from the resources.
                if (item != null && !(item instanceof RepositoryDescriptionItem) && permissionController != null && permissionController.checkPermission(PermissionHelper.toPermissionAction(R.id.permission_action), item, true) == PermissionController.PermissionType.NOT_PERMITTED) {
                    visible = true;
                    } else visible = false;
            }
        } else visible = false;
        setViewVisible(holder, visible);
    }

    protected static void setSmartCollectionVisibility(GroupDescriptionItem item, ContainersViewHolder holder) {
        View view = holder.getSmartCollectionView();
        if (view != null) view.setVisibility(item.isSmartCollection() ? View.VISIBLE : View.GONE);
    }

    private void setFavoriteVisible(ContainersViewHolder holder, boolean visible) {
        View view = holder.getFavoriteView();
        if (view != null)
        {
            // On tablets the favorite view becomes INVISIBLE and keeps its layout space; on phones
            // it becomes GONE and frees that space.
            if (activityUtils.isTablet()) {
                view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                } else {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    protected final void updateFavorite(DescriptionItem item, ContainersViewHolder holder) {
        // favoritesHidden forces the view off whatever the item's favorite flag says.
        if (favoritesHidden) setFavoriteVisible(holder ,false); else setFavoriteVisible(holder, item.isFavorite());
    }

    public static void updateOfflineIcon(DescriptionItem item, ContainersViewHolder holder) {
        ImageView offlineImageView = holder.getOfflineIcon();
        if(offlineImageView != null)
        {
            DescriptionItem.OfflineAccessItemState offlineAccessState = item.getOfflineAccessState();
            // DOWNLOADED and PENDING show the icon and UNDEFINED and DISABLED hide it; a state
            // other than these four leaves the visibility unchanged.
            if (offlineAccessState != DescriptionItem.OfflineAccessItemState.UNDEFINED && offlineAccessState != DescriptionItem.OfflineAccessItemState.DISABLED) {
                if (offlineAccessState == DescriptionItem.OfflineAccessItemState.DOWNLOADED) {
                    offlineImageView.setVisibility(View.VISIBLE);
                } else if (offlineAccessState == DescriptionItem.OfflineAccessItemState.PENDING) {
                    offlineImageView.setVisibility(View.VISIBLE);
                }
            } else offlineImageView.setVisibility(View.GONE);
        }
    }

    public final void setExtensionIcon(ContainersViewHolder holder, DescriptionItem item, int defaultIcon) {
        if (holder.getThumbnailView() != null && item != null)  {
            // The icon shown comes from the override lookup keyed by the item's extension, with
            // defaultIcon passed as the fallback.
            defaultIcon = SyncDrive.lookupResourceIdOverride(item.getExtension(), defaultIcon);
            setImageResource2(holder, defaultIcon);
        }
    }

    public final String resolveRepositoryPath(String value) {
       return repositoryHelperUtils.translateValue(value);
    }

    /**
     * Fills the holder's thumbnail with album art, a playlist cover from the cloud or a
     * placeholder; it does nothing when the holder has no thumbnail view.
     */
    protected final void loadAlbumArt(SongGroupsDescriptionItem item, ContainersViewHolder holder) {
        if(holder.getThumbnailView() != null)  {
            String albumArtPath = item.getAlbumArtPath(false);
            // Only playlists without album art take the lookup path; every other item goes
            // straight to loadAlbumArtBitmap with its album art path.
            if (TextUtils.isEmpty(albumArtPath) && item.isPlaylists()) {
                int thumbnailAlbumsSize = apiConfigManager.getAlbumThumbnailSize();
                VaultContract.File albumCoverFile = new VaultContract.File(vaultContract);
                List<String> thumbContentToken = new ArrayList<>();
                if (!item.getReposPath().isEmpty())
                {
                    for (int i = 0; i < item.getReposPath().size(); i++) {
                        String repositoryPath = item.getReposPath().get(i);
                        // Each repository path is split into the file name after its last '/' and
                        // a parent path from index 10 up to that slash, which becomes the root "/"
                        // when empty; these feed the name and parentPath filters.
                        String[] whereArgs = new String[2];
                        whereArgs[0] = repositoryPath.substring(repositoryPath.lastIndexOf('/') + 1);
                        String absPathWithRoot = repositoryPath.substring(10, repositoryPath.lastIndexOf('/'));
                        if (TextUtils.isEmpty(absPathWithRoot)) {
                            absPathWithRoot = "/";
                        }
                        whereArgs[1] = absPathWithRoot;

                        // Only the first matching row is read and its contentToken kept if
                        // non-empty; the cursor is closed on every iteration so none stay open.
                        Cursor cursor = context.getContentResolver().query(albumCoverFile.getFileUri(), null, "name = ? AND parentPath = ?", whereArgs, null);
                        if (cursor != null)  {
                            if (cursor.moveToFirst())  {
                                String coverContentToken = cursor.getString(cursor.getColumnIndex("contentToken"));
                                if (!TextUtils.isEmpty(coverContentToken))  {
                                    thumbContentToken.add(coverContentToken);
                                }
                            }
                            cursor.close();
                        }
                    }
                }

                // When no cover token is found, the generic music placeholder is shown.
                if (!thumbContentToken.isEmpty()) {
                    loadPlaylistThumbnails(item, holder, thumbnailAlbumsSize, thumbContentToken);
                } else {
                    setImageResource2(holder, R.drawable.default_music_thumbnail);
                }
            } else loadAlbumArtBitmap(albumArtPath, holder, item, true, apiConfigManager.getAlbumThumbnailSize());
        }
    }

    private void loadPlaylistThumbnails(SongGroupsDescriptionItem item, ContainersViewHolder holder, int thumbnailAlbumsSize, List<String> thumbnails) {
        String thumbContentToken = null;
        // loadAlbumArtBitmap does work and returns true only when its fourth argument is true,
        // which here holds just for the last token. With three tokens, the first two calls return
        // false at once and the third does the loading, so only the last token is ever loaded.
        for (int i = 0; i < thumbnails.size(); i++) {
            thumbContentToken = thumbnails.get(i);
            boolean thumbnailLoaded = loadAlbumArtBitmap(new ThumbnailLinkBuilderImpl(apiConfigManager.getThumbnailBaseUrl(), apiConfigManager.getUserUid(),
                            apiConfigManager.getThumbnailPath(), apiConfigManager.getAlbumThumbnailSize(), apiConfigManager.getThumbnailQuality(), apiConfigManager.getThumbnailFormat(),
                            apiConfigManager.getThumbnailServiceName(), thumbContentToken, apiConfigManager.getThumbnailMaxWidth(), apiConfigManager.getThumbnailMaxHeight(),
                            ThumbnailLinkBuilderImpl.MediaType.PHOTO).getThumbnailLink(false), holder, item, i == thumbnails.size() - 1, thumbnailAlbumsSize);
            if (thumbnailLoaded) {
                break;
            }
        }
    }

    private boolean loadAlbumArtBitmap(String cloudThumbnailURL, ContainersViewHolder holder, SongGroupsDescriptionItem item, boolean itemPresentInCloud, int thumbnailAlbumsSize) {
        boolean isThumbLoaded = false;
        Bitmap bitmap = null;
        // When itemPresentInCloud is false nothing is shown and false is returned; when it is true
        // the method returns true whether or not an image was loaded.
        if (itemPresentInCloud) {
            BitmapFactory.Options options = new BitmapFactory.Options();

            if (!TextUtils.isEmpty(cloudThumbnailURL)) {
                // Only http and https links go through the cloud cache; any other non-empty value
                // is decoded as a file, taken from the item's album art path rather than from this
                // argument.
                if (cloudThumbnailURL.startsWith("http:") || cloudThumbnailURL.startsWith("https:")) {
                    DescriptionItem thumbnailItem = createItem(cloudThumbnailURL, cloudThumbnailURL);
                    // With a null default, a cache miss yields null here, so the placeholder is
                    // shown and the listener may later replace it with the loaded image.
                    Drawable drawable = loadCloudThumbnail(thumbnailItem, holder, thumbnailAlbumsSize, thumbnailAlbumsSize, null);
                    if (drawable == null) {
                        setAlbumArtOrPlaceholder(holder, item, null);
                    } else {
                        setImageDrawable3(holder, drawable);
                        isThumbLoaded = true;
                    }
                } else {
                    bitmap = BitmapFactory.decodeFile(item.getAlbumArtPath(false), options);
                }
            }

            // Covers an empty URL and a file decode that failed or did not run.
            if (!isThumbLoaded) {
                setAlbumArtOrPlaceholder(holder, item, bitmap);
            }

            return true;
        }
        return false;
    }

    private void setAlbumArtOrPlaceholder(ContainersViewHolder holder, SongGroupsDescriptionItem item, Bitmap bitmap) {
        if (bitmap != null) {
            setImageBitmap2(holder, bitmap);
        } else {
            // If error, get thumbnail from resources
            if ("ALBUMS".equals(item.getTypeOfItem())) {
                setImageResource2(holder, R.drawable.default_album_thumbnail);
            } else setImageResource2(holder, R.drawable.default_music_thumbnail);
        }
    }
}
