/*
 * Fills the cells of a grid of description items, with one overloaded visit method for each item
 * type, while the superclass loads thumbnails and applies the shared cell updates. The constructor
 * computes everything a visit needs: the thumbnail edge from the caching config, four placeholder
 * drawables scaled to that edge, the song group count format and the layout flag. Each visit
 * writes a title and subtitle into whichever of those views the holder has and picks an image,
 * usually through loadCloudThumbnail with a placeholder that matches the type. It then updates the
 * badge, permission, favorite and offline state. Collection items fetch their thumbnail through a
 * key built from a prefix, the repository path hash and the group id.
 */
package com.bridato.syncdrive.android.ui.description.visitor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.bridato.syncdrive.android.model.application.ErrorListener;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.util.RepositoryHelperUtils;
import com.bridato.syncdrive.android.ui.util.ResourcesHelper;
import com.bridato.syncdrive.android.ui.util.ThumbnailShadowsUtils;
import com.minonia.containers.ContainersViewHolder;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.DetailFormatter;
import com.minonia.containers.DocumentDescriptionItem;
import com.minonia.containers.FolderDescriptionItem;
import com.minonia.containers.GalleryAlbumsDescriptionItem;
import com.minonia.containers.MovieDescriptionItem;
import com.minonia.containers.NotSupportedDescriptionItem;
import com.minonia.containers.PictureAlbumsDescriptionItem;
import com.minonia.containers.PictureDescriptionItem;
import com.minonia.containers.RepositoryDescriptionItem;
import com.minonia.containers.SongDescriptionItem;
import com.minonia.containers.SongGroupsDescriptionItem;
import com.minonia.containers.TimeLineDescriptionItem;
import com.minonia.containers.VideoCollectionsDescriptionItem;
import com.minonia.thumbnails.ThumbnailCachingConfig;
import com.minonia.util.Log;

import javax.inject.Inject;

/**
 * Every visit method here is final, so a subclass can change only what CachableDescriptionVisitor
 * leaves open.
 */
public class DescriptionGridVisitor extends CachableDescriptionVisitor {

    private final DetailFormatter detailFormatter;
    private final ThumbnailCachingConfig thumbnailCachingConfig;
    private final Resources resources;
    private final String groupCountFormat;
    /**
     * Read once in the constructor, so a later layout change is not seen by an existing instance.
     */
    private final boolean useAlternateLayout;
    private final int thumbnailHeight;
    /**
     * Placeholders are decoded and scaled once for each visitor, and the same instances are given
     * to every cell that needs one.
     */
    private final BitmapDrawable defaultPlaceholder;
    private final BitmapDrawable picturePlaceholder;
    private final BitmapDrawable videoPlaceholder;
    private final BitmapDrawable songPlaceholder;

    @Inject
    public DescriptionGridVisitor(Context context, Log log,
                                  ApiConfigManager apiConfigManager,
                                  ThumbnailCacheManagerProvider thumbnailCacheManagerProvider,
                                  ThumbnailCachingConfig thumbnailCachingConfig,
                                  ResourcesHelper resourcesHelper,
                                  BaseActivityUtils baseActivityUtils,
                                  DetailFormatter detailFormatter, Resources resources,
                                  ThumbnailShadowsUtils thumbnailShadowsUtils,
                                  RepositoryHelperUtils repositoryHelperUtils,
                                  ErrorListener errorListener) {
        // The superclass takes its arguments in its own order, with thumbnailShadowsUtils before
        // baseActivityUtils. thumbnailCachingConfig, detailFormatter and resources are kept here
        // and not passed up.
        super(context, log, apiConfigManager, thumbnailCacheManagerProvider,
             resourcesHelper, thumbnailShadowsUtils, baseActivityUtils, repositoryHelperUtils,
             errorListener);
        this.thumbnailCachingConfig = thumbnailCachingConfig;
        this.detailFormatter = detailFormatter;
        this.resources = resources;
        useAlternateLayout = baseActivityUtils.isAlternateLayout();
        // thumbnailSize is inherited. It is the bounded grid dimension times an integer
        // multiplier: a bounded size of 120 with a multiplier of 2 gives 240. It must be set
        // before the placeholders below are scaled to it.
        thumbnailSize = thumbnailCachingConfig.getBoundedDimension(getContext(), R.dimen.grid_thumbnail_size)
            * getContext().getResources().getInteger(R.integer.grid_thumbnail_multiplier);
        // Truncated to int: with thumbnailSize 240 the product is 426.67, stored as 426.
        thumbnailHeight = (int) (1.7777777778 * thumbnailSize);

        // All four placeholders are square, thumbnailSize on each side, which is the same size
        // every visit requests from loadCloudThumbnail.
        defaultPlaceholder = loadScaledBitmapDrawable(R.drawable.grid_placeholder_document, thumbnailSize, thumbnailSize);
        picturePlaceholder = loadScaledBitmapDrawable(R.drawable.grid_placeholder_picture, thumbnailSize, thumbnailSize);
        videoPlaceholder = loadScaledBitmapDrawable(R.drawable.grid_placeholder_video, thumbnailSize, thumbnailSize);
        songPlaceholder = loadScaledBitmapDrawable(R.drawable.grid_placeholder_song, thumbnailSize, thumbnailSize);
        // Read once and later given to String.format with an element count in the song group
        // visit.
        groupCountFormat = getContext().getString(R.string.song_group_count_format);

    }

    /**
     * Fallback for items that have no more specific overload. It sets a black background and the
     * document placeholder, hides the favorite view and refreshes the offline icon, and leaves the
     * title, subtitle and badge untouched.
     */
    @Override
    public final void visit(final DescriptionItem descriptionItem, ContainersViewHolder holder) {
        setBackgroundBlack(holder, Color.BLACK);
        setImageDrawable3(holder, defaultPlaceholder);
        setFavoriteVisible(holder, false);
        updateOfflineIcon(descriptionItem, holder);
    }

    /**
     * The body is empty, so calls have no effect on this visitor. A cell shows selection only
     * through setBadgeVisible with isSelected in each visit.
     */
    @Override
    public final void setSelectable(boolean selectable) {
    }

    @Override
    public final void visit(PictureDescriptionItem pictureDescriptionItem,
                                   ContainersViewHolder holder) {
        setBackgroundBlack(holder, Color.BLACK);
        // Title and subtitle are written only in the alternate layout; in the other layout this
        // visit leaves those views as they are.
        if (useAlternateLayout) {
            String name = pictureDescriptionItem.getDisplayedTitle();
            if(holder.getTitleView() != null) {
                // A null title is shown as a single space instead of being passed to setText.
                holder.getTitleView().setText(name == null ? " " : name);
            }
            if(holder.getSubtitleView() != null) {
                holder.getSubtitleView().setText(pictureDescriptionItem.getFormattedSizeAndResolution(detailFormatter));
            }
        }
        // Requests a square thumbnail with the picture placeholder as the fallback drawable.
        Drawable thumbnail = loadCloudThumbnail(pictureDescriptionItem, holder, thumbnailSize, thumbnailSize, picturePlaceholder);
        setImageDrawable3(holder, thumbnail);

        setBadgeVisible(holder, pictureDescriptionItem.isSelected());
        updatePermissionVisibility(pictureDescriptionItem, holder);
        updateFavorite(pictureDescriptionItem, holder);
        // Called after updateFavorite, so the last visibility set here is GONE; the movie visit is
        // the only one in this class that shows the favorite view.
        setFavoriteVisible(holder, false);
        updateOfflineIcon(pictureDescriptionItem, holder);
    }

    @Override
    public final void visit(VideoCollectionsDescriptionItem videoCollectionsDescriptionItem,
                                           ContainersViewHolder holder) {
        setBackgroundBlack(holder, Color.BLACK);
        // Collection titles and counts are written in both layouts, unlike single pictures and
        // movies.
        if (holder.getTitleView() != null) {
            holder.getTitleView().setText(videoCollectionsDescriptionItem.getDisplayedTitle());
        }
        if (holder.getSubtitleView() != null) {
            // The count serves both as the plural quantity and as the format argument, so 3
            // selects the plural form for 3 and fills it with 3.
            String elementCount = resources.getQuantityString(R.plurals.number_of_items,
                    videoCollectionsDescriptionItem.getNumberOfElements(),
                    videoCollectionsDescriptionItem.getNumberOfElements());
            holder.getSubtitleView().setText(elementCount);
        }

        Drawable thumbnail =null;
        // An empty collection skips the lookup and shows the video placeholder directly.
        if(videoCollectionsDescriptionItem.getNumberOfElements() > 0) {
            final String base =  "playlist" + "://video/";
            // A null repository path hashes as 0. String.hashCode can be negative, and a negative
            // hash then appears with a minus sign in the key.
            final int hash = videoCollectionsDescriptionItem.getReposPath() == null ? 0 :
                    videoCollectionsDescriptionItem.getReposPath().hashCode();
            String reposTag = buildKey(base, videoCollectionsDescriptionItem.getGroupUID(), hash);
            // createItem receives the key as both arguments, and the item it returns is what
            // loadCloudThumbnail fetches a thumbnail for.
            DescriptionItem child = createItem(reposTag, reposTag);
            thumbnail = loadCloudThumbnail(child,
                    holder, thumbnailSize, thumbnailSize, videoPlaceholder);
        }else{
            thumbnail = videoPlaceholder;
        }
        
        setImageDrawable3(holder, thumbnail);
        setBadgeVisible(holder, videoCollectionsDescriptionItem.isSelected());
        setFavoriteVisible(holder, false);
        updatePermissionVisibility(videoCollectionsDescriptionItem, holder);
        // Only the three collection visits call setSmartCollectionVisibility.
        setSmartCollectionVisibility(videoCollectionsDescriptionItem,holder);
        updateOfflineIcon(videoCollectionsDescriptionItem, holder);
    }

    @Override
    public final void visit(MovieDescriptionItem movieDescriptionItem,
                                 ContainersViewHolder holder) {
        setBackgroundBlack(holder, Color.BLACK);
        if (useAlternateLayout) {
            String name = movieDescriptionItem.getDisplayedTitle();
            if(holder.getTitleView() != null) {
                holder.getTitleView().setText(name == null ? " " : name);
            }
            if(holder.getSubtitleView() != null) {
                // The subtitle shows only the size, where the picture visit shows size and
                // resolution.
                holder.getSubtitleView().setText(movieDescriptionItem.getFormattedSize(detailFormatter));
            }
        }
        Drawable thumbnail = loadCloudThumbnail(movieDescriptionItem, holder, thumbnailSize, thumbnailSize, videoPlaceholder);
        setImageDrawable3(holder, thumbnail);
        setBadgeVisible(holder, movieDescriptionItem.isSelected());
        updatePermissionVisibility(movieDescriptionItem, holder);
        updateFavorite(movieDescriptionItem, holder);
        // This is the only visit that makes the favorite view visible.
        setFavoriteVisible(holder, true);
        updateOfflineIcon(movieDescriptionItem, holder);
    }

    /**
     * There is no setBackgroundBlack call here, so the song cell keeps whatever background it
     * already has.
     */
    @Override
    public final void visit(SongDescriptionItem songDescriptionItem,
                                ContainersViewHolder holder,final boolean isLandscape) {
        if (useAlternateLayout) {
            String name = songDescriptionItem.getDisplayedTitle();
            if(holder.getTitleView() != null) {
                holder.getTitleView().setText(name == null ? " " : name);
            }
            String author = songDescriptionItem.getAuthor();
            // In the alternate layout the author goes to the subtitle view, or to the author view
            // only when the holder has no subtitle view.
            if(holder.getSubtitleView() != null) {
                holder.getSubtitleView().setText(author == null ? " " : author);
            }else if(holder.getAuthorView() != null) {
                holder.getAuthorView().setText(author == null ? " " : author);
            }
        }else{
            // In the standard layout the title and author are passed as they are, so a null value
            // reaches setText unchanged.
            String name = songDescriptionItem.getDisplayedTitle();
            if(holder.getTitleView() != null) {
                holder.getTitleView().setText(name);
            }
            String author = songDescriptionItem.getAuthor();
            if(holder.getAuthorView() != null) {
                holder.getAuthorView().setText(author);
            } 
        }

        Drawable thumbnail = loadCloudThumbnail(songDescriptionItem, holder, thumbnailSize, thumbnailSize, songPlaceholder);
        setImageDrawable3(holder, thumbnail);
        setBadgeVisible(holder, songDescriptionItem.isSelected());
        updatePermissionVisibility(songDescriptionItem, holder);
        updateFavorite(songDescriptionItem, holder);
        setFavoriteVisible(holder, false);
        updateOfflineIcon(songDescriptionItem, holder);
    }

    @Override
    public final void visit(SongGroupsDescriptionItem songGroupsDescriptionItem,
                                      ContainersViewHolder holder,final boolean isLandscape) {
        setBackgroundBlack(holder, Color.BLACK);
        if(holder.getTitleView() != null) {
            holder.getTitleView().setText(songGroupsDescriptionItem.getDisplayedTitle());
        }
        if(holder.getSubtitleView() != null) {
            // Formats the element count with the format string read in the constructor.
            holder.getSubtitleView().setText(String.format(groupCountFormat, songGroupsDescriptionItem.getNumberOfElements()));
        }

        // isDefaultThumbnail becomes true only once a web album art drawable has been set, and it
        // then skips the fallback below.
        boolean isDefaultThumbnail = false;
        Bitmap albumArt = null;

        // Playlists leave the whole image to loadAlbumArt. Other groups need an album art view,
        // and without one no image is set.
        if ("PLAYLISTS".equals(songGroupsDescriptionItem.getTypeOfItem())) {
            loadAlbumArt(songGroupsDescriptionItem, holder);
        } else if (holder.getAlbumArtView() != null) {

            Drawable htmlThumbnail = null;
            BitmapFactory.Options bfo;
            bfo = new BitmapFactory.Options();

            // When this path is null or empty, neither branch below runs and the song placeholder
            // is shown.
            final String albumArtPath = songGroupsDescriptionItem.getAlbumArtPath(false);

            if (!TextUtils.isEmpty(albumArtPath)) {
               // A path that starts with http: or https: is fetched as a cloud thumbnail; any
               // other non-empty path is decoded as a local file.
               final boolean urlAlbumArt = albumArtPath.startsWith("http:") ||
                    albumArtPath.startsWith("https:");
                if (urlAlbumArt) {
                    DescriptionItem child = createItem(albumArtPath, albumArtPath);
                    htmlThumbnail = loadCloudThumbnail(child, holder, thumbnailSize, thumbnailSize, songPlaceholder);

                    setImageDrawable3(holder, htmlThumbnail);
                    // The flag is true only when loadCloudThumbnail returned a drawable; a null
                    // result leaves it false, so the fallback below replaces the image.
                    isDefaultThumbnail = htmlThumbnail != null;

                } else {
                    // Decodes at full size with default options. BitmapFactory.decodeFile returns
                    // null when the file cannot be decoded, and that leads to the placeholder.
                    albumArt = BitmapFactory.decodeFile(songGroupsDescriptionItem.getAlbumArtPath(false), bfo);
                }
            }

            if (!isDefaultThumbnail) {
                if (albumArt != null) {
                    // Wrapping the bitmap with the context's resources makes the drawable use the
                    // screen density.
                    setImageDrawable2(holder, new BitmapDrawable(context.getResources(), albumArt));
                } else {
                    setImageDrawable2(holder, songPlaceholder);
                }
            }
        }
        // The badge, favorite, permission and offline updates run for every song group, whichever
        // image path was taken.
        setBadgeVisible(holder, songGroupsDescriptionItem.isSelected());
        setFavoriteVisible(holder, false);
        updatePermissionVisibility(songGroupsDescriptionItem, holder);
        updateOfflineIcon(songGroupsDescriptionItem, holder);
    }

    @Override
    public final void visit(PictureAlbumsDescriptionItem collectionsDescriptionItem,
                                         ContainersViewHolder holder) {
        setBackgroundBlack(holder, Color.BLACK);
        if (holder.getTitleView() != null) {
            holder.getTitleView().setText(collectionsDescriptionItem.getDisplayedTitle());
        }
        if (holder.getSubtitleView() != null) {
            String elementCount = resources.getQuantityString(R.plurals.number_of_items,
                    collectionsDescriptionItem.getNumberOfElements(),
                    collectionsDescriptionItem.getNumberOfElements());
            holder.getSubtitleView().setText(elementCount);
        }

        Drawable thumbnail =null;
        if(collectionsDescriptionItem.getNumberOfElements() > 0) {
            final String base =  "playlist" + "://picture/";
            final int hash = collectionsDescriptionItem.getReposPath() == null ? 0 :
                    collectionsDescriptionItem.getReposPath().hashCode();
            String reposTag = buildKey(base, collectionsDescriptionItem.getGroupUID(), hash);
            DescriptionItem child = createItem(reposTag, reposTag);
            thumbnail = loadCloudThumbnail(child,
                    holder, thumbnailSize, thumbnailSize, picturePlaceholder);
        }else{
            thumbnail = picturePlaceholder;
        }
        setImageDrawable3(holder, thumbnail);
        setBadgeVisible(holder, collectionsDescriptionItem.isSelected());
        setFavoriteVisible(holder, false);
        updatePermissionVisibility(collectionsDescriptionItem, holder);
        setSmartCollectionVisibility(collectionsDescriptionItem, holder);
        updateOfflineIcon(collectionsDescriptionItem, holder);

    }

    @Override
    public final void visit(GalleryAlbumsDescriptionItem galleryAlbumsDescriptionItem,
                                         ContainersViewHolder holder) {
        setBackgroundBlack(holder, Color.BLACK);
        if (holder.getTitleView() != null) {
            holder.getTitleView().setText(galleryAlbumsDescriptionItem.getDisplayedTitle());
        }
        if (holder.getSubtitleView() != null) {
            String elementCount = resources.getQuantityString(R.plurals.number_of_items,
                    galleryAlbumsDescriptionItem.getNumberOfElements(),
                    galleryAlbumsDescriptionItem.getNumberOfElements());
            holder.getSubtitleView().setText(elementCount);
        }

        Drawable thumbnail =null;
        if(galleryAlbumsDescriptionItem.getNumberOfElements() > 0) {
            // The gallery prefix keeps these keys apart from picture album keys that have the same
            // hash and group id.
            final String base =  "gallery" + "://picture/";
            final int hash = galleryAlbumsDescriptionItem.getReposPath() == null ? 0 :
                    galleryAlbumsDescriptionItem.getReposPath().hashCode();
            String reposTag = buildKey(base, galleryAlbumsDescriptionItem.getGroupUID(), hash);
            DescriptionItem child = createItem(reposTag, reposTag);
            thumbnail = loadCloudThumbnail(child,
                    holder, thumbnailSize, thumbnailSize, picturePlaceholder);
        }else{
            thumbnail = picturePlaceholder;
        }
        setImageDrawable3(holder, thumbnail);
        setBadgeVisible(holder, galleryAlbumsDescriptionItem.isSelected());
        setFavoriteVisible(holder, false);
        updatePermissionVisibility(galleryAlbumsDescriptionItem, holder);
        setSmartCollectionVisibility(galleryAlbumsDescriptionItem, holder);
        updateOfflineIcon(galleryAlbumsDescriptionItem, holder);

    }

    private String buildKey(String base, String groupUID, int hash) {
        return String.format("%s%d/%s", base, hash, groupUID);
    }


    @Override
    public final void visit(TimeLineDescriptionItem timeLineDescriptionItem,
                                    ContainersViewHolder holder) {
        setBackgroundBlack(holder, Color.BLACK);
        if (holder.getTitleView() != null) {
            // The item builds the collection name from detailFormatter and the
            // timeline_collection_name string.
            holder.getTitleView().setText(
                timeLineDescriptionItem.getFormattedCollectionName(
                    detailFormatter, resources.getString(R.string.timeline_collection_name)));
        }
        if (holder.getSubtitleView() != null) {
            String elementCount = resources.getQuantityString(R.plurals.number_of_items,
                    timeLineDescriptionItem.getNumberOfElements(),
                    timeLineDescriptionItem.getNumberOfElements());
            holder.getSubtitleView().setText(elementCount);
        }

        Drawable thumbnail =null;
        // The item itself is passed to loadCloudThumbnail, with no key built. PHOTOS and GALLERY
        // timelines get the picture placeholder, and any other type, including null, gets the
        // video one.
        if(timeLineDescriptionItem.getType() == TimeLineDescriptionItem.TimelineType.PHOTOS ||
                timeLineDescriptionItem.getType() == TimeLineDescriptionItem.TimelineType.GALLERY  ) {
            thumbnail = loadCloudThumbnail(timeLineDescriptionItem,
                    holder, thumbnailSize, thumbnailSize, picturePlaceholder);
        }else {
            thumbnail = loadCloudThumbnail(timeLineDescriptionItem,
                    holder, thumbnailSize, thumbnailSize, videoPlaceholder);
        }
        setImageDrawable3(holder, thumbnail);
        setBadgeVisible(holder, timeLineDescriptionItem.isSelected());
        setFavoriteVisible(holder, false);
        updatePermissionVisibility(timeLineDescriptionItem, holder);
        updateOfflineIcon(timeLineDescriptionItem, holder);
    }

    /**
     * Unsupported items set no background, badge or permission state. Their icon comes from
     * setExtensionIcon, which is given the document placeholder resource.
     */
    @Override
    public final void visit(NotSupportedDescriptionItem notSupportedDescriptionItem,
                                        ContainersViewHolder holder) {
        if(holder.getTitleView() != null) {
            holder.getTitleView().setText(notSupportedDescriptionItem.getDisplayedTitle());
        }
        if(holder.getSubtitleView() != null) {
            // The subtitle is set to a single space instead of being left with its previous text.
            holder.getSubtitleView().setText(" ");
        }
        setExtensionIcon(holder, notSupportedDescriptionItem, R.drawable.grid_placeholder_document);
        setViewVisible(holder, false);
        updateFavorite(notSupportedDescriptionItem, holder);
        setFavoriteVisible(holder, false);
        updateOfflineIcon(notSupportedDescriptionItem, holder);
    }

    @Override
    public final void visit(DocumentDescriptionItem documentDescriptionItem,
                                    ContainersViewHolder holder) {
        setBackgroundBlack(holder, Color.BLACK);
        if(holder.getTitleView() != null) {
            holder.getTitleView().setText(documentDescriptionItem.getDisplayedTitle());
        }
        if(holder.getSubtitleView() != null) {
            // The subtitle is the creation date formatted by detailFormatter, with its boolean
            // argument set to true.
            holder.getSubtitleView().setText(detailFormatter.formatDate(documentDescriptionItem.getCreationDate(), true));
        }
        setExtensionIcon(holder, documentDescriptionItem, R.drawable.grid_placeholder_document);
        setBadgeVisible(holder, documentDescriptionItem.isSelected());
        setViewVisible(holder, false);
        updateFavorite(documentDescriptionItem, holder);
        setFavoriteVisible(holder, false);
        updateOfflineIcon(documentDescriptionItem, holder);
    }

    /**
     * Folders show a fixed folder resource image, with no thumbnail lookup.
     */
    @Override
    public final void visit(FolderDescriptionItem folderDescriptionItem,
                                  ContainersViewHolder holder) {
        if(holder.getTitleView() != null) {
            holder.getTitleView().setText(folderDescriptionItem.getDisplayedTitle());
        }
        if(holder.getSubtitleView() != null) {
            holder.getSubtitleView().setText(" ");
        }
        setImageResource2(holder, R.drawable.grid_folder);
        setBadgeVisible(holder, folderDescriptionItem.isSelected());
        setFavoriteVisible(holder, false);
        updatePermissionVisibility(folderDescriptionItem, holder);
        updateOfflineIcon(folderDescriptionItem, holder);
        updateFavorite(folderDescriptionItem, holder);
    }

    @Override
    public final void visit(RepositoryDescriptionItem repositoryDescriptionItem,
                                      ContainersViewHolder holder) {
        if(holder.getTitleView() != null) {
            // The displayed title goes through resolveRepositoryPath before it is shown.
            holder.getTitleView().setText(resolveRepositoryPath(repositoryDescriptionItem.getDisplayedTitle()));
        }
        if(holder.getSubtitleView() != null) {
            holder.getSubtitleView().setText(" ");
        }
        setImageResource2(holder, R.drawable.grid_folder);
        // Repositories get no badge or permission update, only the favorite and offline state.
        setViewVisible(holder, false);
        updateFavorite(repositoryDescriptionItem, holder);
        setFavoriteVisible(holder, false);
        updateOfflineIcon(repositoryDescriptionItem, holder);
    }

    /**
     * Does nothing when the layout has no favorite view. GONE, unlike INVISIBLE, also frees the
     * space the view would take.
     */
    private static void setFavoriteVisible(ContainersViewHolder holder, boolean visible){
        if(holder.getFavoriteView() != null) {
            holder.getFavoriteView().setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }
}
