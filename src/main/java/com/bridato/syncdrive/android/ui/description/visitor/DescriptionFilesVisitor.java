/*
 * Turns a tap on each kind of description item into the next screen, player or service. Each visit
 * overload fills Intent extras or a Bundle and starts the next activity from the paging activity's
 * host, or swaps a fragment in a launcher activity. Group items are first registered with the
 * group item manager so that the next screen can look them up by key. Pictures and movies go
 * through their offline state, then local cache validation (answered by the cache listener), and
 * end in startMediaViewer; movies may instead resolve a playable address through the thumbnail
 * listener and open in an external player via checkAndOpenVideo's background task. The setters
 * store state that later visits read, so they must be called before the visit they affect; release
 * cancels any pending video task and drops the thumbnail provider and group manager, so no visit
 * that uses them should run after it.
 */
package com.bridato.syncdrive.android.ui.description.visitor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.adapters.paging.PagingAdapter;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.appfeedback.AppFeedbackIntentHelper;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageManager;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.timeline.DateHelper;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator.LocalCacheValidatorListener;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidatorFactory;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ArtistViewPager;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ListActivity;
import com.bridato.syncdrive.android.ui.gui.activities.PictureViewActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ShareActivity;
import com.bridato.syncdrive.android.ui.gui.activities.SongsActivity;
import com.bridato.syncdrive.android.ui.gui.activities.VideoViewActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.bridato.syncdrive.android.ui.musicplayer.MusicService;
import com.bridato.syncdrive.android.ui.offline.OfflineAccessManager;
import com.bridato.syncdrive.android.ui.tvbeaming.chromecast.CastActivity;
import com.bridato.syncdrive.android.ui.util.PlayableUrlHelper;
import com.minonia.auth.AuthModelException;
import com.minonia.auth.AuthenticationManager;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;
import com.minonia.cloudsdk.utils.transport.http.UrlConnectionClient;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.containers.AbstractDescriptionItem;
import com.minonia.containers.ContainersViewHolder;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.DetailFormatter;
import com.minonia.containers.DocumentDescriptionItem;
import com.minonia.containers.FolderDescriptionItem;
import com.minonia.containers.GalleryAlbumsDescriptionItem;
import com.minonia.containers.GroupDescriptionItem;
import com.minonia.containers.MediaDescriptionItem;
import com.minonia.containers.MovieDescriptionItem;
import com.minonia.containers.NotSupportedDescriptionItem;
import com.minonia.containers.PictureAlbumsDescriptionItem;
import com.minonia.containers.PictureDescriptionItem;
import com.minonia.containers.RepositoryDescriptionItem;
import com.minonia.containers.SongDescriptionItem;
import com.minonia.containers.SongGroupsDescriptionItem;
import com.minonia.containers.TimeLineDescriptionItem;
import com.minonia.containers.VideoCollectionsDescriptionItem;
import com.minonia.containers.visitors.DescriptionVisitor;
import com.minonia.thumbnails.ThumbnailCacheManager.LoadRequest;
import com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType;
import com.minonia.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import retrofit.client.Request;
import retrofit.client.Response;

/**
 * One visitor per list screen: every screen it opens for a result gets request code 2, or 49379
 * when the current screen was itself opened as a content picker, so the host can tell the two
 * flows apart.
 */
public class DescriptionFilesVisitor implements Constants, DescriptionVisitor {
    private final boolean enabled;
    private final Activity activity;
    /**
     * Copied into most launched screens as the MODE extra; when it is 2, movies and songs open
     * straight from the item's local file path, and song groups are not registered with the group
     * manager.
     */
    private final int mode;
    /**
     * Chooses the song adapter type when a song group is opened: 0 album, 1 artist, 2 genre, any
     * other value playlist.
     */
    private final int listType;
    /**
     * Source of the host activity, the current query, the screen's extras (picker flag) and the
     * paging key and search query passed to media viewers; it must not be null, since the
     * constructor reads its activity.
     */
    private final PagingActivity pagingActivity;
    final BaseActivityUtils activityUtils;
    private final Log log;
    final Resources resources;
    final Converter converter;

    final ToastFactory toastFactory;
    final ApiConfigManager apiConfigManager;
    /**
     * May be null; when present it supplies the paging links handed to the media viewer for the
     * tapped item's position.
     */
    private final PagingAdapter<? extends AbstractDescriptionItem> pagingAdapter;
    final InstrumentationManager instrumentationManager;
    private final OfflineAccessManager offlineAccessManager;
    private final DetailFormatter detailFormatter;
    private final DateHelper dateHelper;
    final PlayableUrlHelper playableUrlHelper;
    /**
     * When true, movies tapped outside a video or picture viewer take the same cache-validated
     * route as pictures instead of an external player.
     */
    private final boolean inlinePlayback;
    private final LocalCacheValidatorFactory cacheValidatorFactory;
    /**
     * Read by the song visit to pick between the play-this-song-only and add-to-queue service
     * actions.
     */
    private boolean playThisSongOnly = false;
    /**
     * Used both to build the timeline date range and, when non-empty, as the sort field of the
     * timeline screen.
     */
    private String timelineSortField = null;
    private GroupDescriptionItem groupItem;
    /**
     * Passed to the next media viewer only, since startMediaViewer clears it after launching.
     */
    private String parentShareUid;
    /**
     * Reported to the media viewer as "total count"; stays 0 unless setTotalCount is called.
     */
    private int totalCount = 0;
    private ShareDescriptionItem shareItem;
    /**
     * Holds only the most recently started video check; each checkAndOpenVideo call replaces it,
     * so release can cancel only the latest one.
     */
    private AsyncTask<Void, Void, Uri> openVideoTask;
    ThumbnailCacheManagerProvider thumbnailProvider;
    private GroupDescriptionItemManager groupItemManager;
    AuthenticationManager authenticationManager;
    final UsageManager usageManager;
    /**
     * Both callbacks end in the media viewer: on a cache error the item's own local file path is
     * passed, on success none is; both clear cacheValidator so it refers only to a validation
     * still in progress.
     */
    private final LocalCacheValidatorListener cacheListener = new LocalCacheValidatorListener() {

        @Override
        public void onLocalCacheError(int position, DescriptionItem item, Object user) {
            if (item instanceof MediaDescriptionItem) {
                startMediaViewer((MediaDescriptionItem) item, item.getLocalFilePath(), getCastActivityClass(item));
            }
            cacheValidator = null;
        }

        @Override
        public void onLocalCacheReady(DescriptionItem item, Object user) {
            if (item instanceof MediaDescriptionItem) {
                startMediaViewer((MediaDescriptionItem) item, null, getCastActivityClass(item));
            }
            cacheValidator = null;
        }
    };
    /**
     * Set by openMediaItem just before validation starts and reset to null by whichever cache
     * callback answers.
     */
    LocalCacheValidator cacheValidator;
    /**
     * Continues the movie flow after a VIDEO value request tagged with the movie: a returned path
     * that exists is played locally, otherwise a streaming link is resolved.
     */
    private OnLoadResponseListener thumbnailListener = new OnLoadResponseListener() {

        @Override
        public void onValueLoaded(LoadRequest request, String path) {
            // Requests without a movie tag and null paths are ignored, so a plain thumbnail answer
            // through this listener does nothing.
            if ((path != null) && (request.getTag() instanceof MovieDescriptionItem)) {
                MovieDescriptionItem movie = (MovieDescriptionItem) request.getTag();
                File file = new File(path);
                // The path may name a file that is gone; then the movie is streamed instead, as it
                // would be if no path were known.
                if (file.exists()) {
                    Uri uri = getFileUri(file);
                    checkAndOpenVideo(null, uri, movie.getTitle());
                } else {
                    resolveMovieLink(movie);
                }
            }
        }

        @Override
        public void onLoadFailed(LoadRequest request, Throwable error) {
            // A failed load either reports the movie as unplayable or, when the movie already has
            // a link, still tries to stream it.
            if ((request instanceof ValueLoadRequest) && (request.getTag() instanceof MovieDescriptionItem)) {
                MovieDescriptionItem movie = (MovieDescriptionItem) request.getTag();
                if (!movie.getLinkFound()) {
                    // Size is converted to whole kilobytes by integer division before comparing;
                    // for example 52,428,800 bytes gives 51,200 KB, which counts as large when the
                    // threshold is 51,200, while 1,023 bytes gives 0.
                    if ((movie.getSize() / 1024) >= apiConfigManager.getVideoSizeThresholdKb()) {
                        activityUtils.handleLargeUnplayableVideo(movie);
                    } else {
                        activityUtils.handleUnplayableVideo(movie);
                    }
                } else {
                    resolveMovieLink(movie);
                }
            }
        }

        // Builds a streaming address from the content token and opens it through
        // checkAndOpenVideo; a null address opens nothing, and in either case a further VIDEO
        // value load is issued to this same listener in IGNORE mode.
        private void resolveMovieLink(MovieDescriptionItem movie) {
            String link = playableUrlHelper.getPlayableUrl(movie.getContentToken());
            if (link != null) {
                String title = movie.getTitle();
                // An empty title falls back to the file name; when both are empty no title
                // parameter is added at all.
                if (TextUtils.isEmpty(title)) {
                    title = movie.getFileName();
                }
                if (!TextUtils.isEmpty(title)) {
                    // A title without any dot gets the extension appended, e.g. title "Holiday"
                    // with extension "mp4" becomes "Holiday.mp4", while "Holiday.2019" is left as
                    // it is.
                    if (!title.contains(".")) {
                        title += "." + movie.getExtension();
                    }
                    // The title is URL-encoded by the converter before it is attached as a title
                    // parameter starting with a slash.
                    link += "&title=/" + converter.encodeUrl(title);
                }
                Uri uri = Uri.parse(link);
                checkAndOpenVideo(link, uri, title);
            }
            thumbnailProvider.loadValue(movie.getContentToken(), ValueType.VIDEO, ValueRequestMode.IGNORE, null, this);
        }

        // Only string values matter for this flow, so drawable answers are ignored and passed
        // through unchanged.
        @Override
        public void onDrawableLoaded(LoadRequest request, Drawable drawable) {
        }

        @Override
        public Drawable processDrawable(final Drawable drawable, final LoadRequest request) {
            return drawable;
        }
    };

    /**
     * Stores every collaborator; no work happens until a visit method is called.
     */
    public DescriptionFilesVisitor(Log log, GroupDescriptionItemManager groupItemManager,
            ThumbnailCacheManagerProvider thumbnailProvider, LocalCacheValidatorFactory cacheValidatorFactory,
            ApiConfigManager apiConfigManager, Converter converter, Resources resources, ToastFactory toastFactory,
            BaseActivityUtils activityUtils, DateHelper dateHelper, PlayableUrlHelper playableUrlHelper,
            PagingActivity pagingActivity, int mode, int listType, PagingAdapter<? extends AbstractDescriptionItem> pagingAdapter,
            InstrumentationManager instrumentationManager, DetailFormatter detailFormatter,
            OfflineAccessManager offlineAccessManager, boolean inlinePlayback, AuthenticationManager authenticationManager,
            UsageManager usageManager) {
        enabled = false;
        this.log = log;
        this.groupItemManager = groupItemManager;
        this.thumbnailProvider = thumbnailProvider;
        this.cacheValidatorFactory = cacheValidatorFactory;
        this.apiConfigManager = apiConfigManager;
        this.converter = converter;
        this.toastFactory = toastFactory;
        this.activityUtils = activityUtils;
        this.dateHelper = dateHelper;
        this.resources = resources;
        this.playableUrlHelper = playableUrlHelper;
        this.pagingActivity = pagingActivity;
        // The host activity is captured once here and used for most launches and resource lookups
        // afterwards.
        activity = pagingActivity.getActivity();
        this.mode = mode;
        this.listType = listType;
        this.pagingAdapter = pagingAdapter;
        this.instrumentationManager = instrumentationManager;
        this.detailFormatter = detailFormatter;
        this.inlinePlayback = inlinePlayback;
        this.offlineAccessManager = offlineAccessManager;
        this.authenticationManager = authenticationManager;
        this.usageManager = usageManager;
    }

    @Override
    public void release() {
        if (openVideoTask != null) {
            openVideoTask.cancel(true);
        }
        thumbnailProvider = null;
        groupItemManager = null;
    }

    @Override
    public void setSelectable(boolean visible) {
    }

    @Override
    public void visit(DescriptionItem description, ContainersViewHolder holder) {
    }

    @Override
    public void visit(PictureDescriptionItem picture, ContainersViewHolder holder) {
        // Pictures always go through offline lookup and cache validation before the viewer opens.
        openMediaItem(picture, holder);
    }

    @Override
    public void visit(MovieDescriptionItem movie, ContainersViewHolder holder) {
        QueryDto query = pagingActivity.buildQuery(null);
        // Only these share-related query types send a movie to PictureViewActivity without any
        // local path.
        if ((query != null)
                && ("SHRE_WITH_ME".equals(query.getTypeOfItem()) || "SHARE_BY_ME".equals(query.getTypeOfItem())
                || "VIDEO_SHARE_BY_ME".equals(query.getTypeOfItem())
                || "VIDEO_SHARE_WITH_ME".equals(query.getTypeOfItem())
                || "PICTURES_WITH_SPECIFIC_ALBUM_SHARE_WITH_ME".equals(query.getTypeOfItem())
                || "VIDEO_WITH_SPECIFIC_PLAYLIST_SHARE_BY_ME".equals(query.getTypeOfItem())
                || "VIDEO_WITH_SPECIFIC_PLAYLIST_SHARE_WITH_ME".equals(query.getTypeOfItem()))) {
            startMediaViewer(movie, null, PictureViewActivity.class);
        } else {
            // Inside a video or picture viewer the inline route is skipped so a viewer does not
            // open itself again.
            if (inlinePlayback && !(pagingActivity.getActivity() instanceof VideoViewActivity)
                    && !(pagingActivity.getActivity() instanceof PictureViewActivity)) {
                openMediaItem(movie, holder);
            } else {
                if (2 == mode) {
                    // In mode 2 the item's local file path must be non-null, since a File is built
                    // from it directly.
                    File localFile = new File(movie.getLocalFilePath());
                    Uri uri = getFileUri(localFile);

                    checkAndOpenVideo(null, uri, movie.getTitle());
                } else {
                    // An undefined offline state is refreshed once so that a downloaded copy is
                    // found before any network request.
                    if (movie.getOfflineAccessState() == DescriptionItem.OfflineAccessItemState.UNDEFINED) {
                        offlineAccessManager.updateOfflineState(movie);
                    }
                    if (movie.getOfflineAccessState() == DescriptionItem.OfflineAccessItemState.DOWNLOADED) {
                        final String path = offlineAccessManager.getOfflinePath(movie);
                        File localFile = new File(path);
                        Uri uri = getFileUri(localFile);

                        checkAndOpenVideo(null, uri, movie.getTitle());
                    } else {
                        // The movie is passed as the request tag; thumbnailListener reads it back
                        // to decide how to play.
                        thumbnailProvider.loadValueWithTag(movie.getContentToken(), ValueType.VIDEO, ValueRequestMode.GET, null,
                                thumbnailListener, movie);
                    }
                }
            }
        }
    }

    @Override
    public void visit(SongGroupsDescriptionItem group, ContainersViewHolder holder, boolean inBackground) {
        Intent intent;
        // Both branches open SongsActivity; only outside mode 2 is the group stored in the manager
        // and its key passed on.
        if (mode == 2) {
            intent = new Intent(activity, SongsActivity.class);
        } else {
            intent = new Intent(activity, SongsActivity.class);
            String id = GroupDescriptionItemManager.getKey(group);
            groupItemManager.put(id, group);
            intent.putExtra("group_description_item_key", GroupDescriptionItemManager.getKey(group));
        }
        intent.putExtra("MODE", mode);
        intent.putExtra("number_of_elements", group.getNumberOfElements());
        intent.putExtra("album_art_path", group.getAlbumArtPath(true));
        intent.putExtra("use_pagination", false);
        // For case 1 outside mode 2 a new ArtistViewPager intent replaces the one built so far, so
        // MODE, number_of_elements, album_art_path, use_pagination and the group key are not
        // carried over; only extras added after the switch reach it.
        switch (listType) {
        case 0:
            intent.putExtra("adapter_type", "SONG_WITH_SPECIFIC_ALBUM");
            intent.putExtra("artist_name", group.getAuthor());
            intent.putExtra("show_album_art_header_view", true);
            break;
        case 1:
            if (mode == 2) {
                intent.putExtra("adapter_type", "SONG_WITH_SPECIFIC_ARTIST");
                intent.putExtra("artist_name", group.getCollectionName());
            } else {
                intent = new Intent(activity, ArtistViewPager.class);
                intent.putExtra("adapter_type", "ALBUMS");
                intent.putExtra("artist_name", group.getCollectionName());
            }
            break;
        case 2:
            intent.putExtra("adapter_type", "SONG_WITH_SPECIFIC_GENRE");
            intent.putExtra("genre_name", group.getCollectionName());
            break;
        default:
            intent.putExtra("adapter_type", "SONG_WITH_SPECIFIC_PLAYLIST");
            break;
        }
        // Playlists are identified by their group UID, other groups by their collection name.
        if (group.isPlaylists()) {
            intent.putExtra("collection_name", group.getGroupUID());
        } else {
            intent.putExtra("collection_name", group.getCollectionName());
        }
        intent.putExtra("name", group.getCollectionName());
        intent.putExtra("playlist_name", group.getCollectionName());
        // The returned flag keeps the request code consistent with the picker extra just added.
        final boolean pickerForGetContent = addPickerExtra(intent);
        // Extras are read from the intent that started the host activity, not from the paging
        // activity's extras.
        Bundle contRef = this.activity.getIntent().getExtras();
        if (contRef != null) {
            IPDRepositoryKey repoKey = (IPDRepositoryKey) contRef.getSerializable(this.activity.getString(R.string.extra_repository_key));
            String conId = (String) contRef.get(this.activity.getString(R.string.extra_container_id));
            Bundle bundle = new Bundle();
            bundle.putSerializable(this.activity.getString(R.string.extra_repository_key), (Serializable) repoKey);
            bundle.putString(this.activity.getString(R.string.extra_container_id), conId);
            intent.putExtras(bundle);
        }
        // Started for a result so the host can receive the picker's choice when the songs screen
        // returns one.
        pagingActivity.getActivity().startActivityForResult(intent, getRequestCode(pickerForGetContent));
    }

    @Override
    public void visit(SongDescriptionItem songDescriptionItem, ContainersViewHolder holder, boolean inBackground) {
        try {
            if (songDescriptionItem != null) {
                if (2 == mode) {
                    File audioFile = new File(songDescriptionItem.getLocalFilePath());
                    // The local file is passed as a plain file URI here, unlike movies, which go
                    // through the file provider.
                    final Uri uri = Uri.fromFile(audioFile);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    intent.setType("audio/mpeg");
                    intent.setDataAndType(uri, "audio/mpeg");
                    activity.startActivity(intent);
                } else {
                    // Hand the song over to the music service
                    Bundle bundleExtra = new Bundle();
                    bundleExtra.putString("adapter_type", songDescriptionItem.getAdapterType());
                    // The group key lets the service find the surrounding group in the shared
                    // manager; without a group item the key is omitted.
                    if (groupItem != null) {
                        bundleExtra.putString("group_description_item_key", GroupDescriptionItemManager.getKey(groupItem));
                    }
                    final Intent startIntent;
                    // The flag chosen by setPlayThisSongOnly selects the service action; by
                    // default the song joins the play-now queue.
                    if (!playThisSongOnly) {
                        startIntent = new Intent("com.bridato.syncdrive.android.ui.musicplayer.action.ADD_TO_PLAY_NOW_QUEUE")
                                .setClass(activity, MusicService.class);
                    } else {
                        startIntent = new Intent("com.bridato.syncdrive.android.ui.musicplayer.action.PLAY_THIS_SONG_ONLY")
                                .setClass(activity, MusicService.class);
                    }
                    startIntent.putExtras(bundleExtra);
                    startIntent.putExtra("songDescriptionItem", songDescriptionItem);
                    // The share UID is sent only when non-empty, so an empty string never reaches
                    // the service.
                    if (!TextUtils.isEmpty(songDescriptionItem.getShareUid())) {
                        startIntent.putExtra("share_uid", songDescriptionItem.getShareUid());
                    }
                    activity.startService(startIntent);
                }
            }
        } catch (ActivityNotFoundException e) {
            // No installed app can show the audio intent, so the user gets a short notice instead
            // of a crash.
            toastFactory.makeText(activity.getString(R.string.no_app_to_open), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void visit(VideoCollectionsDescriptionItem item, ContainersViewHolder holder) {
        Intent intent = new Intent(activity, GridActivity.class);
        intent.putExtra("MODE", mode);
        String id = GroupDescriptionItemManager.getKey(item);
        groupItemManager.put(id, item);
        intent.putExtra("group_description_item_key", GroupDescriptionItemManager.getKey(item));
        intent.putExtra("name", item.getCollectionName());
        intent.putExtra("adapter_type", "MOVIES_WITH_SPECIFIC_COLLECTION");
        intent.putExtra("collection_name", item.getGroupUID());
        intent.putExtra("playlist_name", item.getCollectionName());
        intent.putExtra("is_action_bar_without_spinner", true);
        intent.putExtra("options_menu_res_id", R.menu.video_collection_options);
        final boolean pickerForGetContent = addPickerExtra(intent);
        pagingActivity.getActivity().startActivityForResult(intent, getRequestCode(pickerForGetContent));
    }

    /**
     * The two fixed request codes separate picker flows from normal navigation in the host's
     * result handling.
     */
    private static int getRequestCode(final boolean pickerForGetContent) {
        if (pickerForGetContent) {
            return 49379;
        }
        return 2;
    }

    /**
     * Marks the next screen as part of a picker flow only when the current screen is one, and
     * returns that flag.
     */
    private boolean addPickerExtra(Intent intent) {
        boolean pickerForGetContent = isPickerForGetContent();
        if (pickerForGetContent) {
            intent.putExtra("is_picker_for_get_content", true);
        }
        return pickerForGetContent;
    }
    
    /**
     * Same as addPickerExtra but for screens that receive a Bundle, such as fragment replacement.
     */
    private boolean addPickerExtraToBundle(Bundle bundle) {
        boolean pickerForGetContent = isPickerForGetContent();
        if (pickerForGetContent) {
            bundle.putBoolean("is_picker_for_get_content", true);
        }
        return pickerForGetContent;
    }

    /**
     * False when there is no paging activity, no extras, or no picker flag, so normal navigation
     * is the default.
     */
    private boolean isPickerForGetContent() {
        Bundle extras = null;
        if (pagingActivity != null) {
            extras = pagingActivity.getExtras();
        }
        return (extras != null) && extras.getBoolean("is_picker_for_get_content", false);
    }

    @Override
    public void visit(PictureAlbumsDescriptionItem album, ContainersViewHolder holder) {
        Intent intent = new Intent(activity, GridActivity.class);
        intent.putExtra("MODE", mode);
        String id = GroupDescriptionItemManager.getKey(album);
        groupItemManager.put(id, album);
        intent.putExtra("group_description_item_key", id);
        intent.putExtra("adapter_type", "PICTURES_WITH_SPECIFIC_ALBUM");
        intent.putExtra("MODE", mode);
        intent.putExtra("name", album.getCollectionName());
        intent.putExtra("collection_name", album.getGroupUID());
        intent.putExtra("playlist_name", album.getCollectionName());
        intent.putExtra("is_action_bar_without_spinner", true);
        intent.putExtra("options_menu_res_id", R.menu.album_options);
        final boolean pickerForGetContent = addPickerExtra(intent);
        pagingActivity.getActivity().startActivityForResult(intent, getRequestCode(pickerForGetContent));
    }

    @Override
    public void visit(GalleryAlbumsDescriptionItem album, ContainersViewHolder holder) {
        Intent intent = new Intent(activity, GridActivity.class);
        intent.putExtra("MODE", mode);
        String id = GroupDescriptionItemManager.getKey(album);
        groupItemManager.put(id, album);
        intent.putExtra("group_description_item_key", id);
        intent.putExtra("adapter_type", "GALLERY_WITH_SPECIFIC_ALBUM");
        intent.putExtra("MODE", mode);
        intent.putExtra("name", album.getCollectionName());
        intent.putExtra("collection_name", album.getGroupUID());
        intent.putExtra("playlist_name", album.getCollectionName());
        intent.putExtra("is_action_bar_without_spinner", true);
        intent.putExtra("options_menu_res_id", R.menu.album_options);
        final boolean pickerForGetContent = addPickerExtra(intent);
        pagingActivity.getActivity().startActivityForResult(intent, getRequestCode(pickerForGetContent));
    }

    @Override
    public void visit(TimeLineDescriptionItem timeLine, ContainersViewHolder holder) {
        Intent intent = new Intent(activity, GridActivity.class);
        String id = GroupDescriptionItemManager.getKey(timeLine);
        groupItemManager.put(id, timeLine);
        intent.putExtra("group_description_item_key", id);

        String adapterType;
        int optionMenuId;
        TimeLineDescriptionItem.TimelineType timelineType = timeLine.getType();
        // Any type other than PHOTOS or VIDEOS falls to the gallery adapter with the photo
        // timeline menu.
        switch (timelineType) {
        case PHOTOS:
            adapterType = "PICTURES_WITH_SPECIFIC_TIMELINE";
            optionMenuId = R.menu.timeline_options;
            break;
        case VIDEOS:
            adapterType = "MOVIES_WITH_SPECIFIC_TIMELINE";
            optionMenuId = R.menu.video_timeline_options;
            break;
        default:
            adapterType = "GALLERY_WITH_SPECIFIC_TIMELINE";
            optionMenuId = R.menu.timeline_options;
            break;
        }
        intent.putExtra("adapter_type", adapterType);
        intent.putExtra("MODE", mode);
        intent.putExtra("name", timeLine.getFormattedCollectionName(detailFormatter,
                resources.getString(R.string.timeline_collection_name_format)));
        // The date range is built from a one-entry list holding this period's collection name,
        // together with the sort field and timeline type.
        final ArrayList<String> yearMonths = new ArrayList<String>();
        yearMonths.add(timeLine.getCollectionName());
        intent.putExtra("DATE_RANGE", dateHelper.getDateRange(yearMonths, timelineSortField, timelineType));
        intent.putExtra("collection_name", timeLine.getCollectionName());

        // The sort field and a fixed descending direction are added only when a sort field was
        // set.
        if (!TextUtils.isEmpty(timelineSortField)) {
            intent.putExtra("field", timelineSortField);
            intent.putExtra("direction", "desc");
        }
        intent.putExtra("options_menu_res_id", optionMenuId);
        final boolean pickerForGetContent = addPickerExtra(intent);
        pagingActivity.getActivity().startActivityForResult(intent, getRequestCode(pickerForGetContent));
    }

    @Override
    public void visit(FolderDescriptionItem folder, ContainersViewHolder holder) {
        QueryDto query = pagingActivity.buildQuery(null);
        // Only these two share folder query types use ShareActivity; every other folder uses the
        // file tree below.
        if ((query != null)
                && ("FILES_WITH_SPECIFIC_FOLDER_SHARE_BY_ME".equals(query.getTypeOfItem()) || "FILES_WITH_SPECIFIC_FOLDER_SHARE_WITH_ME"
                        .equals(query.getTypeOfItem()))) {
            Intent intent = new Intent(activity, ShareActivity.class);
            intent.putExtra("share_uid", folder.getShareUid());
            intent.putExtra("share_location", folder.getShareLocation());
            intent.putExtra("server", folder.getServer());
            intent.putExtra("share_dv_server", folder.getDvServer());
            intent.putExtra("adapter_view_mode", (byte) 0);
            intent.putExtra("adapter_type", query.getTypeOfItem());
            intent.putExtra("share_sub_folder_link", folder.getSubFolderLink());
            // Builds the display path from parent path and file name, dropping a leading slash and
            // adding one between when missing: "/Docs/" with "A" gives "Docs/A", "Docs" with "A"
            // also gives "Docs/A"; with no parent path no name is sent.
            if (folder.getParentFolderPath() != null) {
                if (folder.getParentFolderPath().startsWith("/")) {
                    if (folder.getParentFolderPath().endsWith("/")) {
                        intent.putExtra("name",
                                folder.getParentFolderPath().substring(1) + folder.getFileName());
                    } else {
                        intent.putExtra("name",
                                folder.getParentFolderPath().substring(1) + "/" + folder.getFileName());
                    }
                } else {
                    if (folder.getParentFolderPath().endsWith("/")) {
                        intent.putExtra("name",
                                folder.getParentFolderPath() + folder.getFileName());
                    } else {
                        intent.putExtra("name",
                                folder.getParentFolderPath() + "/" + folder.getFileName());
                    }
                }
            }
            intent.putExtra("show_header_view", false);
            intent.putExtra("options_menu_res_id", R.menu.share_folder_options);
            intent.putExtra("share_item_dto", shareItem);
            // NEW_TASK is set because this launch is not started for a result.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            // The parent path must not be null here; it is normalised to end with a separator so
            // the cases below can append or trim safely.
            String myFilesPath = folder.getParentPath();
            if (!myFilesPath.endsWith(java.io.File.separator)) {
                myFilesPath += java.io.File.separator;
            }
            Bundle extras = new Bundle();
            extras.putInt("MODE", mode);
            extras.putString("adapter_type", "ALL");
            extras.putInt("options_menu_res_id", R.menu.files_options);
            // Folders in mode 1 get a title formatted with the configured root folder name; others
            // use their plain title.
            if (folder.getMode() == 1) {
                extras.putString("name",
                        DescriptionVisitorImpl.formatFolderTitle(folder, apiConfigManager.getRootFolderName(), log));
            } else {
                extras.putString("name", folder.getTitle());
            }

            switch (folder.getMode()) {
            case 2:
                // At the top level, going up leaves the file tree and shows the list of
                // repositories in MODE 1 instead.
                if (File.separator.equals(myFilesPath)) {
                    extras.putInt("MODE", 1);
                    extras.putString("adapter_type", "REPOSITORY");
                    extras.putInt("options_menu_res_id", R.menu.repository_options);
                    extras.putString("name", activity.getString(R.string.repositories_title));
                } else {
                    // go up one level from the parent path
                    while (myFilesPath.endsWith("/")) {
                        myFilesPath = myFilesPath.substring(0, myFilesPath.length() - 1);
                    }
                    int lastSlash = myFilesPath.lastIndexOf("/");
                    if (lastSlash != -1) {
                        myFilesPath = myFilesPath.substring(0, lastSlash);
                    }
                    if ("".equals(myFilesPath)) {
                        myFilesPath = "/";
                    }
                    extras.putString("myfiles_path", myFilesPath);
                }
                break;

            case 1:
                // Descending appends the folder title and a separator: parent "/Music/" with title
                // "Rock" gives "/Music/Rock/".
                myFilesPath += folder.getTitle() + java.io.File.separator;
                extras.putString("myfiles_path", myFilesPath);
                break;

            // Other folder modes send no path, so the next screen uses its own default.
            default:
                break;
            }

            // These extras apply to every file tree screen, which always sorts by newest version
            // first.
            extras.putString("item_type", "ALL");
            extras.putString("repository", folder.getRepoName());
            extras.putString("repository_displayed_title", folder.getRepoDisplayedName());
            extras.putString("field", "versionCreated");
            extras.putString("direction", "desc");
            extras.putString("collection_name", folder.getTitle());
            extras.putBoolean("non_handset_root_folder", folder.notHandsetRootFolder());
            final boolean pickerForGetContent = addPickerExtraToBundle(extras);
            // A launcher activity swaps its fragment in place; any other host starts a grid or
            // list screen, for a result only when in a picker flow.
            if (activity instanceof AbstractLauncherActivity) {
                ((AbstractLauncherActivity) activity).replaceFragment(extras);
            } else {
                Intent nextActivity = new Intent(activity, activityUtils.isGridView() ? GridActivity.class : ListActivity.class);
                nextActivity.putExtras(extras);
                if (pickerForGetContent) {
                    pagingActivity.getActivity().startActivityForResult(nextActivity, 49379);
                } else {
                    activity.startActivity(nextActivity);
                }
            }
        }
    }

    @Override
    public void visit(DocumentDescriptionItem document, ContainersViewHolder holder) {
        final Bundle args = new Bundle();
        args.putInt("TITLE", R.string.warning_not_supported_title);
        args.putInt("HEAD", R.string.warning_not_supported_head);
        Intent intent = new Intent(this.activity, WarningActivity.class);
        intent.putExtras(args);
        this.activity.startActivity(intent);
    }

    @Override
    public void visit(NotSupportedDescriptionItem notSupported, ContainersViewHolder holder) {
        final Bundle args = new Bundle();
        args.putInt("TITLE", R.string.warning_not_supported_title);
        args.putInt("HEAD", R.string.warning_not_supported_head);
        Intent intent = new Intent(this.activity, WarningActivity.class);
        intent.putExtras(args);
        this.activity.startActivity(intent);
    }

    /**
     * Checks the address off the main thread, then on the main thread opens it in any app that can
     * view video/mp4, granting read access to each candidate package.
     */
    private void checkAndOpenVideo(final String link, final Uri uri, final String title) {
        final Activity context = this.activity;
        openVideoTask = new AsyncTask<Void, Void, Uri>() {
            String errorMessage;

            @Override
            protected Uri doInBackground(Void... params) {
                return fetchVideoUri();
            }

            @Override
            protected void onPostExecute(Uri result) {
                // errorMessage is set only for a 404 answer; every other failure gets the generic
                // open-failed notice.
                if (result == null) {
                    if (TextUtils.isEmpty(errorMessage)) {
                        toastFactory.makeText(resources.getString(R.string.video_open_failed), Toast.LENGTH_SHORT).show();
                    } else {
                        toastFactory.makeText(errorMessage, Toast.LENGTH_LONG).show();
                    }
                } else {
                    try {
                        // Tracking and the feedback broadcast happen before the player is started,
                        // even if no app can be found afterwards.
                        instrumentationManager.trackAction("OnPlayingVideos");
                        context.sendBroadcast(AppFeedbackIntentHelper.createIntent());
                        Uri fileUri = result;
                        PackageManager pm = context.getPackageManager();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // local files are handed out through the file provider
                        if ("file".equals(result.getScheme())) {
                            File localFile = new File(result.getPath());
                            fileUri = getFileUri(localFile);
                        }

                        intent.setDataAndType(fileUri, "video/mp4");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(Intent.EXTRA_TITLE, title);
                        intent.putExtra("title", title);
                        intent.putExtra("treat-up-as-back", true);
                        // Read permission is granted to every resolving package by name as well as
                        // by flag; with no resolver the user gets a notice and nothing starts.
                        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
                        if (infos.size() > 0) {
                            for (ResolveInfo info : infos) {
                                String pckName = info.activityInfo.packageName;
                                context.grantUriPermission(pckName, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            }
                            intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            context.startActivity(intent);
                        } else {
                            toastFactory.makeText(context.getString(R.string.no_app_to_open), Toast.LENGTH_SHORT).show();
                        }
                    } catch (ActivityNotFoundException e) {
                        toastFactory.makeText(context.getString(R.string.no_app_to_open), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Without a link the given URI is returned as is with no network call; with a link,
            // usage is updated, the address is rebuilt and probed with a HEAD request, and any
            // listed exception yields null.
            private Uri fetchVideoUri() {
                UrlConnectionClient cl = new UrlConnectionClient();
                Uri fetchedUrl;
                try {
                    if ((link == null) || TextUtils.isEmpty(link)) {
                        fetchedUrl = uri;
                    } else {
                        usageManager.updateUsage(false);
                        final String aLoginToken = authenticationManager.getLoginToken();
                        // replace the NWB query parameter with the current login token
                        Set<String> params = uri.getQueryParameterNames();
                        Uri.Builder builder = uri.buildUpon();
                        // The query is rebuilt from scratch; names come from a set and each takes
                        // its first value, so a repeated parameter keeps only one value.
                        builder.clearQuery();
                        for (String p : params) {
                            // The NWB parameter gets the current login token; e.g. "?id=7&NWB=old"
                            // becomes "?id=7&NWB=" followed by the token.
                            if (p.equals("NWB")) {
                                builder.appendQueryParameter(p, aLoginToken);
                            } else {
                                builder.appendQueryParameter(p, uri.getQueryParameter(p));
                            }
                        }
                        fetchedUrl = builder.build();
                        Request request = new Request("HEAD", fetchedUrl.toString(), null, null);
                        Response response = cl.execute(request);
                        // Only a 404 is treated as missing; other status codes still return the
                        // rebuilt address.
                        if (response.getStatus() == 404) {
                            errorMessage = resources.getString(R.string.video_not_found);
                            fetchedUrl = null;
                        }
                    }
                    return fetchedUrl;
                } catch (AuthModelException e) {
                    // no playable uri
                } catch (ModelException e) {
                    // no playable uri
                } catch (IOException e) {
                    // no playable uri
                } finally {
                    // The client is disconnected whether the request succeeded, failed or was
                    // never made.
                    cl.disconnect();
                }
                return null;
            }
        }.execute(null, null, null);
    }

    /**
     * The authority is the app's package name plus ".media.fileprovider"; FileProvider throws
     * IllegalArgumentException for a file outside the paths it serves.
     */
    private Uri getFileUri(File localFile) {
        Context context = activityUtils.getContext();
        return FileProvider.getUriForFile(context, context.getPackageName() + ".media.fileprovider", localFile);
    }

    /**
     * The group's key is passed to the music service and to media viewers so they can find the
     * group in the manager.
     */
    public void setGroupItem(GroupDescriptionItem groupItem) {
        this.groupItem = groupItem;
    }

    public void setPlayThisSongOnly(boolean playThisSongOnly) {
        this.playThisSongOnly = playThisSongOnly;
    }

    /**
     * Sent to ShareActivity for shared folders and to the media viewer, where it also supplies a
     * share UID when the item has none.
     */
    public void setShareItem(ShareDescriptionItem shareItem) {
        this.shareItem = shareItem;
    }

    /**
     * Applies to the next media viewer launch only.
     */
    public void setParentShareUid(String parentShareUid) {
        this.parentShareUid = parentShareUid;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTimelineSortField(String timelineSortField) {
        this.timelineSortField = timelineSortField;
    }

    @NonNull
    private static Class<? extends CastActivity> getCastActivityClass(DescriptionItem item) {
        if ((item instanceof MovieDescriptionItem)) {
            if (("GALLERY".equalsIgnoreCase(item.getAdapterType()))
                    || ("GALLERY_WITH_SPECIFIC_ALBUM".equalsIgnoreCase(item.getAdapterType()))
                    || ("GALLERY_WITH_SPECIFIC_TIMELINE".equalsIgnoreCase(item.getAdapterType()))
                    || ("GALLERY_FAVORITES".equalsIgnoreCase(item.getAdapterType()))) {
                return PictureViewActivity.class;
            }
            return VideoViewActivity.class;
        }
        return PictureViewActivity.class;
    }

    /**
     * Packs the item, its sort, share and paging data into one Bundle and starts the given viewer
     * for a result; localPath is added only when given.
     */
    private void startMediaViewer(final MediaDescriptionItem mediaItem, final String localPath,
            final Class<?> castActivityClass) {
        final Bundle bundle = new Bundle();
        bundle.putString("content_type", pagingActivity.getPagingKey());
        bundle.putString("collection_name", pagingActivity.getSearchQuery());
        if (localPath != null) {
            bundle.putString("localPath", localPath);
        }
        bundle.putInt("MODE", mode);
        bundle.putString("path", mediaItem.getIdPathFile());
        bundle.putInt("position", mediaItem.getContentNumber());
        bundle.putInt("Width", mediaItem.getWidth());
        bundle.putInt("Height", mediaItem.getHeight());
        bundle.putString("orientation", mediaItem.getOrientation());
        bundle.putString("item_type", "PICTURE");
        bundle.putString("title", mediaItem.getTitle());
        bundle.putString("name", mediaItem.getFileName());
        // The item's content type must be non-null, since its size and MIME type are read
        // directly.
        bundle.putLong("size", mediaItem.getContentType().getSize());
        bundle.putString("mime_type", mediaItem.getContentType().getType());
        bundle.putString("thumbnail_path", mediaItem.getThumbNailFolderPath() + mediaItem.getThumbNailFileName());
        if (mediaItem.getSortInfo() != null) {
            bundle.putString("field", mediaItem.getSortInfo().getField());
            bundle.putString("direction", mediaItem.getSortInfo().getSortType());
        }
        bundle.putInt("total count", totalCount);
        bundle.putString("content_token", mediaItem.getContentToken());
        bundle.putBoolean("content_permission", mediaItem.getCopyrighted());
        bundle.putBoolean("permission_detail", mediaItem.getPending());
        bundle.putBoolean("recently uploaded", false);
        bundle.putString("adapter_type", mediaItem.getAdapterType());
        bundle.putString("parent_share_uid", parentShareUid);
        bundle.putString("share_uid", mediaItem.getShareUid());
        bundle.putString("server", mediaItem.getServer());
        if (groupItem != null) {
            bundle.putString("group_description_item_key", GroupDescriptionItemManager.getKey(groupItem));
        }

        bundle.putBoolean("is_favorite", mediaItem.isFavorite());

        // The viewer receives a container holding just this item, plus the current query so it can
        // page further.
        final List<DescriptionItem> list = new ArrayList<DescriptionItem>();
        list.add(mediaItem);
        DescriptionContainer<DescriptionItem> container = new DescriptionContainer<DescriptionItem>();
        container.setResultList(list);
        bundle.putSerializable("description_container", container);
        bundle.putSerializable("query_dto_key", pagingActivity.buildQuery(null));

        if (pagingAdapter != null) {
            final String[] links = pagingAdapter.getPagingLinks(mediaItem.getContentNumber());
            bundle.putStringArray("paging_links", links);
        }
        if (shareItem != null) {
            bundle.putSerializable("share_item_dto", shareItem);
            // The share item's content token replaces the earlier share UID only when the item has
            // none of its own.
            if (TextUtils.isEmpty(mediaItem.getShareUid())) {
                bundle.putString("share_uid", shareItem.getContentToken());
            }
        }

        final Intent intent = new Intent(pagingActivity.getActivity(), castActivityClass);
        intent.putExtras(bundle);

        final boolean pickerForGetContent = addPickerExtra(intent);
        pagingActivity.getActivity().startActivityForResult(intent, getRequestCode(pickerForGetContent));
        // The parent share UID is cleared after each launch so it cannot leak into the next
        // viewer.
        parentShareUid = null;
    }

    /**
     * A downloaded item opens its offline copy at once; otherwise a new validator is created with
     * position -1 and the holder as its data, and the result arrives through cacheListener.
     */
    private void openMediaItem(final MediaDescriptionItem mediaItem, final ContainersViewHolder holder) {
        if (mediaItem.getOfflineAccessState() == DescriptionItem.OfflineAccessItemState.UNDEFINED) {
            offlineAccessManager.updateOfflineState(mediaItem);
        }
        if (mediaItem.getOfflineAccessState() == DescriptionItem.OfflineAccessItemState.DOWNLOADED) {
            if (mediaItem instanceof MediaDescriptionItem) {
                final String localPath = offlineAccessManager.getOfflinePath(mediaItem);
                startMediaViewer(mediaItem, localPath, getCastActivityClass(mediaItem));
            }
        } else {
            cacheValidator = cacheValidatorFactory.create(cacheListener, -1);
            cacheValidator.setData(holder);
            cacheValidator.validate(mediaItem);
        }
    }

    @Override
    public void visit(RepositoryDescriptionItem repository, ContainersViewHolder viewHolder) {
        Bundle bundle = new Bundle();
        bundle.putString("adapter_type", "ALL");
        bundle.putString("myfiles_path", "/");
        bundle.putString("name", repository.getDisplayedTitle());
        bundle.putInt("options_menu_res_id", R.menu.files_options);
        bundle.putString("repository", repository.getRepoName());
        bundle.putString("repository_displayed_title", repository.getDisplayedTitle());
        bundle.putInt("MODE", 1);
        final boolean pickerForGetContent = addPickerExtraToBundle(bundle);
        if (activity instanceof AbstractLauncherActivity) {
            ((AbstractLauncherActivity) activity).replaceFragment(bundle);
        } else {
            Intent nextActivity = new Intent(activity, activityUtils.isGridView() ? GridActivity.class : ListActivity.class);
            nextActivity.putExtras(bundle);
            pagingActivity.getActivity().startActivityForResult(nextActivity, getRequestCode(pickerForGetContent));
        }
    }

}
