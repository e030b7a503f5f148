/*
 * Fills the views of a ContainersViewHolder from one description item, with one visit overload per
 * item type. Each overload decides what goes into the title, date, size, author and duration views
 * for its type. Most overloads write every text view they touch, often with empty strings, and
 * then set an icon or thumbnail. They finish by calling the inherited selection, permission,
 * favorite and offline updaters. The constructor reads compact mode, the view mode, a count format
 * string and a pixel thumbnail size once, and the overloads rely on those values afterwards. In
 * compact mode several overloads move values into other views; for example, a document's size goes
 * into the date view. formatFolderTitle turns a two-digit month folder under a year folder into a
 * formatted date title.
 */
package com.bridato.syncdrive.android.ui.description.visitor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.application.ErrorListener;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.device.DeviceDetails;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.application.SyncDrive;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.util.GenreDisplayHelper;
import com.bridato.syncdrive.android.ui.util.RepositoryHelperUtils;
import com.bridato.syncdrive.android.ui.util.ResourcesHelper;
import com.bridato.syncdrive.android.ui.util.ThumbnailShadowsUtils;
import com.minonia.android.vault.sync.dv.provider.VaultContract;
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
import com.minonia.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.inject.Inject;

/**
 * Visitor of description item class.
 */
public class DescriptionVisitorImpl extends CachableDescriptionVisitor {

    /**
     * Square edge length, in pixels, for thumbnails loaded here and passed to loadCloudThumbnail.
     * It is computed once in the constructor.
     */
    private final int thumbnailSize2;
    /**
     * Static, so all instances share one value, and each construction overwrites it with the
     * current API configuration value.
     */
    private static int viewMode;
    private final DetailFormatter detailFormatter;
    /**
     * Read once from BaseActivityUtils during construction. A later change of mode only takes
     * effect in a newly built visitor.
     */
    private boolean compactMode = false;
    /**
     * Never null after construction, because a null device id is replaced with the empty string.
     */
    private String deviceName;

    @Inject
    VaultContract vaultContract;
    @Inject
    GenreDisplayHelper genreDisplayHelper;

    /**
     * Format string read from item_count_format. It is filled with a song group's number of
     * elements and shown in the author view.
     */
    private final String elementCountFormat;
    /**
     * When true, song titles get a track-number prefix. It is set through setShowTrackNumbers.
     */
    private boolean showTrackNumbers;

    // ---------------------------------------------------------------------------------------------
    // CONSTRUCTORS
    // ---------------------------------------------------------------------------------------------
    @Inject
    public DescriptionVisitorImpl(Context context, Log log, ApiConfigManager apiConfigManager,
                                  ThumbnailCacheManagerProvider cacheManagerProvider,
                                  DetailFormatter detailFormatter, DeviceDetails deviceDetails,
                                  ResourcesHelper resourcesHelper, BaseActivityUtils baseActivityUtils,
                                  ThumbnailShadowsUtils thumbnailShadowsUtils, RepositoryHelperUtils repositoryHelperUtils,
                                  ErrorListener errorListener) {
        super(context, log, apiConfigManager, cacheManagerProvider, resourcesHelper, thumbnailShadowsUtils, baseActivityUtils,
                repositoryHelperUtils, errorListener);
        this.detailFormatter = detailFormatter;
        compactMode = baseActivityUtils.isCompactMode();

        deviceName = deviceDetails.getDeviceId();
        if (deviceName == null) {
            deviceName = "";
        }
        elementCountFormat = getContext().getString(R.string.item_count_format);
        
        viewMode = this.apiConfigManager.getViewMode();
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // scaledDensity is the display density multiplied by the user's font scale, so the
        // thumbnail size grows with the font-size setting.
        float scaleRatio = metrics.scaledDensity;
        float dimension = getContext().getResources().getDimension(R.dimen.thumbnail_size);
        // Example: a thumbnail_size dimension of 48.0 at a scaledDensity of 2.0 gives 96. The cast
        // truncates any fraction, so 1.5 × 45.0 = 67.5 becomes 67.
        thumbnailSize2 = (int) (scaleRatio * dimension);
    }

    /**
     * Affects only songs visited afterwards; holders that are already bound keep their titles
     * until they are visited again.
     */
    public final void setShowTrackNumbers(boolean showTrackNumbers) {
        this.showTrackNumbers = showTrackNumbers;
    }

    /**
     * Selection display comes from each item's isSelected in setFavoriteVisible, so the selectable
     * flag passed here has no effect.
     */
    @Override
    public final void setSelectable(boolean selectable) {
        // Nothing to do
    }

    // ---------------------------------------------------------------------------------------------
    // CLASS METHODS
    // ---------------------------------------------------------------------------------------------
    private BitmapDrawable createThumbnail(ContainersViewHolder holder, DescriptionItem descriptionItem, int extensionIcon) {
        // Returns null when the holder has no thumbnail view or the item is null. Otherwise
        // SyncDrive.lookupResourceIdOverride may swap the default icon id based on the item's
        // extension, and the chosen resource is loaded as a thumbnailSize2 square.
        BitmapDrawable bitmapDrawable = null;
        if (holder.getThumbnailView() != null && descriptionItem != null) {
            String ext = descriptionItem.getExtension();
            extensionIcon = SyncDrive.lookupResourceIdOverride(ext, extensionIcon);
            bitmapDrawable = loadScaledBitmapDrawable(extensionIcon, thumbnailSize2, thumbnailSize2);
        }
        return bitmapDrawable;
    }

    /**
     * Collapses the thumbnail: it clears the image, then sets zero width, the collapsed height and
     * a left margin. It needs a non-null thumbnail view, because setLayoutParams is called on that
     * view without a check.
     */
    private void applyThumbnailLayout(ContainersViewHolder holder) {
        setImageDrawable2(holder, null);
        final LinearLayout.LayoutParams thumnailLayout = new LinearLayout.LayoutParams(0, resourcesHelper.getDimensionPixelSize(R.dimen.collapsed_thumbnail_height));
        thumnailLayout.setMargins(resourcesHelper.getDimensionPixelSize(R.dimen.collapsed_thumbnail_margin_left), 0, 0, 0);
        holder.getThumbnailView().setLayoutParams(thumnailLayout);
    }

    /**
     * Outside compact mode the title always goes back to the default typeface. In compact mode a
     * bold typeface already on the view is kept, and a null or any non-bold style, including
     * bold-italic, is reset.
     */
    private void setTitle(ContainersViewHolder holder, String titleText, boolean forceBold) {
        if (holder.getTitleView() != null) {
            holder.getTitleView().setText(titleText);
            if (compactMode) {
                if (holder.getTitleView().getTypeface() == null || holder.getTitleView().getTypeface().getStyle() != Typeface.BOLD) {
                    holder.getTitleView().setTypeface(Typeface.DEFAULT);
                }
            } else {
                holder.getTitleView().setTypeface(Typeface.DEFAULT);
            }
        }
    }

    /**
     * A size of -1 marks an unknown size and clears the view. Any other value, including 0, shows
     * sizeText; for example, size 2048 shows whatever sizeText holds.
     */
    private static void setSizeText(ContainersViewHolder holder, long size, String sizeText) {
        if (holder.getSizeView() != null) {
            if (size != -1L) {
                holder.getSizeView().setText(sizeText);
            } else {
                holder.getSizeView().setText("");
            }
        }
    }

    /**
     * Writes to the same size view as setSizeText but skips the -1 check. Whichever of the two
     * runs last on a holder decides the text.
     */
    private static void setDetailText(ContainersViewHolder holder, String detailText) {
        if (holder.getSizeView() != null) {
            holder.getSizeView().setText(detailText);
        }
    }

    /**
     * A null dateText clears the view instead of leaving old text behind. Several overloads pass
     * non-date text here, such as an author or a formatted size.
     */
    private static void setDateText(ContainersViewHolder holder, String dateText) {
        if (holder.getDateView() != null) {
            if (dateText != null) {
                holder.getDateView().setText(dateText);
            } else {
                holder.getDateView().setText("");
            }
        }
    }

    /**
     * Does nothing when the holder's layout has no author view; the same applies to the duration
     * setter below for its view.
     */
    private static void setAuthorText(ContainersViewHolder holder, String authorText) {
        if (holder.getAuthorView() != null) {
            holder.getAuthorView().setText(authorText);
        }
    }

    private static void setDurationText(ContainersViewHolder holder, String durationText) {
        final TextView durationTextView = holder.getDurationView();
        if (durationTextView != null) {
            durationTextView.setText(durationText);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // VISITOR CALLBACKS
    // ---------------------------------------------------------------------------------------------
    @Override
	public final void visit(DescriptionItem item, ContainersViewHolder holder) {
        // Fallback for item types without their own overload. Every text view is rewritten, with
        // author and duration set to empty strings, so a holder that showed another item keeps
        // none of that item's text.
        setTitle(holder, item.getDisplayedTitle(), false);
        setDateText(holder, detailFormatter.formatDate(item.getCreationDate(), true));
        setSizeText(holder, item.getSize(), item.getFormattedSize(detailFormatter));
        setAuthorText(holder, "");
        setDurationText(holder, "");

        // The generic file icon is passed as the default for setExtensionIcon.
        setExtensionIcon(holder, item, R.drawable.default_file_icon);
        setFavoriteVisible(holder, item.isSelected());
        updatePermissionVisibility(item, holder);
        updateOfflineIcon(item, holder);
    }

    /**
     * Despite its name, this drives the selection indicator. When the holder has one, it is
     * VISIBLE only for selected items and GONE otherwise, so unselected rows give it no space.
     */
    private void setFavoriteVisible(ContainersViewHolder holder, boolean selected) {
        if (holder.getSelectionIndicator() != null) {
            holder.getSelectionIndicator().setVisibility(View.VISIBLE);
            if (selected) {
                holder.getSelectionIndicator().setVisibility(View.VISIBLE);
            } else {
                holder.getSelectionIndicator().setVisibility(View.GONE);
            }
        } else if (holder.getSelectionIndicator() != null) {
            if (compactMode) {
                holder.getSelectionIndicator().setVisibility(View.INVISIBLE);
            } else {
                holder.getSelectionIndicator().setVisibility(View.GONE);
            }
        }
    }

	@Override
	public final void visit(SongDescriptionItem songDescriptionItem, ContainersViewHolder holder, boolean useThumbnail) {
        // Example: with showTrackNumbers on, track 3 and title Intro give "3. Intro". A null track
        // leaves the plain title. In both cases the text then passes through displayGenre.
        String title = songDescriptionItem.getDisplayedTitle();
        if (showTrackNumbers && songDescriptionItem.getTrack() != null) {
            title = songDescriptionItem.getTrack() + ". " + songDescriptionItem.getDisplayedTitle();
        }
        setTitle(holder, genreDisplayHelper.displayGenre(title), false);
        // For songs, the date view holds the author rather than a date.
        setDateText(holder, songDescriptionItem.getAuthor());

        // Known size: the size alone when there is no length or in compact mode, otherwise "size,
        // duration". Unknown size: 0 is passed instead of the real size, so setSizeText's -1 check
        // still lets the duration or an empty string through.
        if (songDescriptionItem.getSize() != -1L) {
            if (TextUtils.isEmpty(songDescriptionItem.getLenghtTime()) || compactMode) {
                setDetailText(holder, String.format(songDescriptionItem.getFormattedSize(detailFormatter)));
            } else {
                setDetailText(holder, String.format("%s, %s", songDescriptionItem.getFormattedSize(detailFormatter), detailFormatter.durationString(songDescriptionItem.getLenghtTime())));
            }
        } else if (TextUtils.isEmpty(songDescriptionItem.getLenghtTime()) || compactMode) {
            setSizeText(holder, 0, "");
        } else {
            setSizeText(holder, 0, detailFormatter.durationString(songDescriptionItem.getLenghtTime()));
        }
        // The duration view always gets the duration, even when the size view already shows it.
        setDurationText(holder, detailFormatter.durationString(songDescriptionItem.getLenghtTime()));
        // In compact mode with a date view, the author already appears there, so the author view
        // is cleared. Otherwise it shows the author, written as "collection - author" when a
        // collection name exists.
        if (compactMode && (holder.getDateView() != null)) {
            setAuthorText(holder, "");
        } else {
            if (TextUtils.isEmpty(songDescriptionItem.getCollectionName())) {
                setAuthorText(holder, songDescriptionItem.getAuthor());
            } else {
                setAuthorText(holder, String.format("%s - %s", songDescriptionItem.getCollectionName(), songDescriptionItem.getAuthor()));
            }
        }

        // Without a thumbnail view, neither the icon nor the collapsed layout is applied. When
        // useThumbnail is false, the thumbnail is collapsed.
        if (holder.getThumbnailView() != null) {
            if (useThumbnail) {
                setExtensionIcon(holder, songDescriptionItem, R.drawable.default_song_icon);
            } else {
                applyThumbnailLayout(holder);
            }
        }
        setFavoriteVisible(holder, songDescriptionItem.isSelected());
        updatePermissionVisibility(songDescriptionItem, holder);
        updateFavorite(songDescriptionItem, holder);
        updateOfflineIcon(songDescriptionItem, holder);
    }

	@Override
	public final void visit(MovieDescriptionItem movieDescriptionItem, ContainersViewHolder holder) {
        setTitle(holder, movieDescriptionItem.getDisplayedTitle(), false);
        setDateText(holder, detailFormatter.formatDate(movieDescriptionItem.getCreationDate(), true));
        setSizeText(holder, movieDescriptionItem.getSize(), movieDescriptionItem.getFormattedSize(detailFormatter));
        setAuthorText(holder, movieDescriptionItem.getAuthor());
        setDurationText(holder, "");

        // The local icon from createThumbnail, possibly null, is passed to loadCloudThumbnail as
        // its last argument. Whatever loadCloudThumbnail returns is what the holder displays.
        Drawable bitmapDrawable = createThumbnail(holder, movieDescriptionItem, R.drawable.default_video_icon);
        bitmapDrawable = loadCloudThumbnail(movieDescriptionItem, holder, thumbnailSize2, thumbnailSize2, bitmapDrawable);
        setImageDrawable3(holder, bitmapDrawable);
        setFavoriteVisible(holder, movieDescriptionItem.isSelected());
        updatePermissionVisibility(movieDescriptionItem, holder);
        updateFavorite(movieDescriptionItem, holder);
        updateOfflineIcon(movieDescriptionItem, holder);
    }

	@Override
	public final void visit(DocumentDescriptionItem documentDescriptionItem, ContainersViewHolder holder) {
        setTitle(holder, documentDescriptionItem.getDisplayedTitle(), false);
        setAuthorText(holder, "");

        // Compact mode rearranges fields: the size goes into the date view (empty for -1), the
        // size view is cleared, and the creation date goes into the duration view.
        if (compactMode) {
            if (documentDescriptionItem.getSize() != -1L) {
                setDateText(holder, documentDescriptionItem.getFormattedSize(detailFormatter));
            } else {
                setDateText(holder, "");
            }
            setDetailText(holder, "");
            setDurationText(holder, detailFormatter.formatDate(documentDescriptionItem.getCreationDate(), true));
        } else {
            setDateText(holder, detailFormatter.formatDate(documentDescriptionItem.getCreationDate(), true));
            setSizeText(holder, documentDescriptionItem.getSize(), documentDescriptionItem.getFormattedSize(detailFormatter));
            setDurationText(holder, "");
        }
        setExtensionIcon(holder, documentDescriptionItem, R.drawable.default_file_icon);
        setFavoriteVisible(holder, documentDescriptionItem.isSelected());
        updatePermissionVisibility(documentDescriptionItem, holder);
        updateFavorite(documentDescriptionItem, holder);
        updateOfflineIcon(documentDescriptionItem, holder);
    }

	@Override
	public final void visit(PictureDescriptionItem pictureDescriptionItem, ContainersViewHolder holder) {
        setTitle(holder, pictureDescriptionItem.getDisplayedTitle(), false);
        setDateText(holder, detailFormatter.formatDate(pictureDescriptionItem.getCreationDate(), true));
        // Example: a known size for a 1920 by 1080 picture gives "<size>, 1920x1080", while size
        // -1 gives just "1920x1080". The %d conversions require integral width and height values.
        if (pictureDescriptionItem.getSize() != -1L) {
            setDetailText(holder, String.format("%s, %dx%d", pictureDescriptionItem.getFormattedSize(detailFormatter),
                    pictureDescriptionItem.getWidth(), pictureDescriptionItem.getHeight()));
        } else {
            setDetailText(holder, String.format("%dx%d", pictureDescriptionItem.getWidth(), pictureDescriptionItem.getHeight()));
        }
        setAuthorText(holder, "");
        setDurationText(holder, "");

        Drawable bitmapDrawable = createThumbnail(holder, pictureDescriptionItem, R.drawable.default_picture_icon);
        bitmapDrawable = loadCloudThumbnail(pictureDescriptionItem, holder, thumbnailSize2, thumbnailSize2, bitmapDrawable);
        setImageDrawable3(holder, bitmapDrawable);
        setFavoriteVisible(holder, pictureDescriptionItem.isSelected());
        updatePermissionVisibility(pictureDescriptionItem, holder);
        updateFavorite(pictureDescriptionItem, holder);
        updateOfflineIcon(pictureDescriptionItem, holder);
    }

	@Override
	public final void visit(SongGroupsDescriptionItem pSongGroupsDescriptionItem, ContainersViewHolder holder,
                            boolean pShowThumbnail) {
        setTitle(holder, genreDisplayHelper.displayGenre(pSongGroupsDescriptionItem.getDisplayedTitle()), false);
        setDateText(holder, "");
        // Passing -1 clears the size view through the unknown-size rule.
        setSizeText(holder, -1L, "");
        String author = pSongGroupsDescriptionItem.getAuthor();
        // For an empty or null author the artist view is hidden rather than emptied, so it takes
        // no space.
        if (holder.getArtistView() != null) {
            if (TextUtils.isEmpty(author)) {
                holder.getArtistView().setVisibility(View.GONE);
            } else {
                holder.getArtistView().setVisibility(View.VISIBLE);
                holder.getArtistView().setText(author);
            }
        }
        // The author view shows the element count; for example, 12 songs are formatted through
        // item_count_format.
        setAuthorText(holder, String.format(elementCountFormat, pSongGroupsDescriptionItem.getNumberOfElements()));
        setDurationText(holder, "");

        // Playlists always load album art, whatever pShowThumbnail the caller passed.
        if ("PLAYLISTS".equals(pSongGroupsDescriptionItem.getTypeOfItem())) {
            pShowThumbnail = true;
        }
        if (pShowThumbnail) {
            loadAlbumArt(pSongGroupsDescriptionItem, holder);
        } else {
            applyThumbnailLayout(holder);
        }
        setFavoriteVisible(holder, pSongGroupsDescriptionItem.isSelected());
        updatePermissionVisibility(pSongGroupsDescriptionItem, holder);
        updateOfflineIcon(pSongGroupsDescriptionItem, holder);
    }

	/**
	 * Same pattern as the two album overloads below: the collection icon, smart-collection
	 * visibility, and no favorite update.
	 */
	@Override
	public final void visit(VideoCollectionsDescriptionItem pVideoCollectionsDescriptionItem,
                            ContainersViewHolder holder) {
        setTitle(holder, pVideoCollectionsDescriptionItem.getDisplayedTitle(), false);
        setDateText(holder, detailFormatter.formatDate(pVideoCollectionsDescriptionItem.getCreationDate(), true));
        setSizeText(holder, pVideoCollectionsDescriptionItem.getSize(), pVideoCollectionsDescriptionItem.getFormattedSize(detailFormatter));
        setAuthorText(holder, "");
        setDurationText(holder, "");

        setImageResource2(holder, R.drawable.folder_collection_icon);
        setFavoriteVisible(holder, pVideoCollectionsDescriptionItem.isSelected());
        updatePermissionVisibility(pVideoCollectionsDescriptionItem, holder);
        setSmartCollectionVisibility(pVideoCollectionsDescriptionItem, holder);
        updateOfflineIcon(pVideoCollectionsDescriptionItem, holder);
    }

	@Override
	public final void visit(PictureAlbumsDescriptionItem pPictureAlbumsDescriptionItem,
                            ContainersViewHolder holder) {
        setTitle(holder, pPictureAlbumsDescriptionItem.getDisplayedTitle(), false);
        setDateText(holder, detailFormatter.formatDate(pPictureAlbumsDescriptionItem.getCreationDate(), true));
        setSizeText(holder, pPictureAlbumsDescriptionItem.getSize(), pPictureAlbumsDescriptionItem.getFormattedSize(detailFormatter));
        setAuthorText(holder, "");
        setDurationText(holder, "");

        setImageResource2(holder, R.drawable.folder_collection_icon);
        setFavoriteVisible(holder, pPictureAlbumsDescriptionItem.isSelected());
        updatePermissionVisibility(pPictureAlbumsDescriptionItem, holder);
        setSmartCollectionVisibility(pPictureAlbumsDescriptionItem, holder);
        updateOfflineIcon(pPictureAlbumsDescriptionItem, holder);
    }

	@Override
	public final void visit(GalleryAlbumsDescriptionItem pGalleryAlbumsDescriptionItem,
                            ContainersViewHolder holder) {
        setTitle(holder, pGalleryAlbumsDescriptionItem.getDisplayedTitle(), false);
        setDateText(holder, detailFormatter.formatDate(pGalleryAlbumsDescriptionItem.getCreationDate(), true));
        setSizeText(holder, pGalleryAlbumsDescriptionItem.getSize(), pGalleryAlbumsDescriptionItem.getFormattedSize(detailFormatter));
        setAuthorText(holder, "");
        setDurationText(holder, "");

        setImageResource2(holder, R.drawable.folder_collection_icon);
        setFavoriteVisible(holder, pGalleryAlbumsDescriptionItem.isSelected());
        updatePermissionVisibility(pGalleryAlbumsDescriptionItem, holder);
        setSmartCollectionVisibility(pGalleryAlbumsDescriptionItem, holder);
        updateOfflineIcon(pGalleryAlbumsDescriptionItem, holder);
    }

	/**
	 * Timeline items change nothing, so the holder keeps whatever it showed before.
	 */
	@Override
	public final void visit(TimeLineDescriptionItem pTimeLineDescriptionItem,
                            ContainersViewHolder holder) {
        // Intentionally empty
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatFolderTitle(FolderDescriptionItem pFolderDescriptionItem,
                                           String pFormat, Log log) {
        int month;
        String title = pFolderDescriptionItem.getDisplayedTitle();
        String path = pFolderDescriptionItem.getParentPath();
        // Converts only when all of these hold: the title and format are non-empty; the format is
        // not "MM", which would just reproduce the two digits; the whole parent path is a slash,
        // any text, a slash, and a year from 1900 to 2099 (for example "/Photos/2019"); and the
        // title is exactly two digits.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(pFormat)
                && !TextUtils.equals(pFormat, "MM") && !TextUtils.isEmpty(path)
                && path.matches("^(/(.*?)/(19|20)\\d\\d)")
                && title.length() == 2
                && title.matches("^(\\d\\d)")) {
            try {
                // Example: title "03" gives month 2, which is March in Calendar's zero-based
                // months. "00" gives -1 and "13" gives 12; both fall outside JANUARY to DECEMBER,
                // so the raw title is returned.
                month = Integer.parseInt(title);
                --month;
                if (month < Calendar.JANUARY || month > Calendar.DECEMBER) {
                    return pFolderDescriptionItem.getDisplayedTitle();
                }
                // The regex guarantees that the last four characters of the path are the year;
                // "/Photos/2019" gives 2019.
                int year = Integer.parseInt(path.substring(path.length() - 4));
                Calendar instance = Calendar.getInstance();
                // The day is fixed at 2, and the time of day stays at the current time.
                instance.set(year, month, 2);
                // An invalid pattern makes SimpleDateFormat throw. That exception, like any other
                // here, falls through to the unformatted title. With "MMMM yyyy" and the example
                // values, the result is "March 2019" in an English locale.
                SimpleDateFormat sdf = new SimpleDateFormat(pFormat);
                return sdf.format(instance.getTime());
            } catch (Exception e) {
                // Intentionally empty
            }
        }
        return pFolderDescriptionItem.getDisplayedTitle();
    }

	@Override
	public final void visit(FolderDescriptionItem pFolderDescriptionItem, ContainersViewHolder holder) {
        setDateText(holder, detailFormatter.formatDate(pFolderDescriptionItem.getCreationDate(), true));
        setSizeText(holder, pFolderDescriptionItem.getSize(), pFolderDescriptionItem.getFormattedSize(detailFormatter));
        setAuthorText(holder, "");
        setDurationText(holder, "");

        // Mode 1 folders get the collection icon and a date-derived title. That title is written
        // straight to the title view with the default typeface, bypassing setTitle's compact-mode
        // bold rule. Other folders get the plain folder icon and go through setTitle.
        if (pFolderDescriptionItem.getMode() == 1) {
            setImageResource2(holder, R.drawable.folder_collection_icon);
            String format = formatFolderTitle(pFolderDescriptionItem, apiConfigManager.getFolderDateFormat(),
                    logger);
            if (holder.getTitleView() != null) {
                holder.getTitleView().setText(format);
                holder.getTitleView().setTypeface(Typeface.DEFAULT);
            }
        } else {
            setImageResource2(holder, R.drawable.folder_icon);
            setTitle(holder, pFolderDescriptionItem.getDisplayedTitle(), false);
        }

        setFavoriteVisible(holder, pFolderDescriptionItem.isSelected());
        updatePermissionVisibility(pFolderDescriptionItem, holder);
        updateFavorite(pFolderDescriptionItem, holder);
        updateOfflineIcon(pFolderDescriptionItem, holder);
    }

	@Override
	public final void visit(NotSupportedDescriptionItem notSupportedDescriptionItem, ContainersViewHolder holder) {
        setTitle(holder, notSupportedDescriptionItem.getDisplayedTitle(), false);
        // These date and size values are overwritten by the branch below, so the branch decides
        // what finally shows.
        setDateText(holder, detailFormatter.formatDate(notSupportedDescriptionItem.getCreationDate(), true));
        setSizeText(holder, notSupportedDescriptionItem.getSize(), notSupportedDescriptionItem.getFormattedSize(detailFormatter));
        setAuthorText(holder, "");

        // Same compact layout as documents, except that the date text comes from
        // getFormattedCreationDate.
        if (compactMode) {
            if (notSupportedDescriptionItem.getSize() != -1L) {
                setDateText(holder, notSupportedDescriptionItem.getFormattedSize(detailFormatter));
            } else {
                setDateText(holder, "");
            }
            setDetailText(holder, "");
            setDurationText(holder, notSupportedDescriptionItem.getFormattedCreationDate(detailFormatter));
        } else {
            setDateText(holder, notSupportedDescriptionItem.getFormattedCreationDate(detailFormatter));
            setSizeText(holder, notSupportedDescriptionItem.getSize(), notSupportedDescriptionItem.getFormattedSize(detailFormatter));
            setDurationText(holder, "");
        }
        setExtensionIcon(holder, notSupportedDescriptionItem, R.drawable.unsupported_file_icon);
        setFavoriteVisible(holder, notSupportedDescriptionItem.isSelected());
        updatePermissionVisibility(notSupportedDescriptionItem, holder);
        updateFavorite(notSupportedDescriptionItem, holder);
        updateOfflineIcon(notSupportedDescriptionItem, holder);
    }

    @Override
	public final void visit(RepositoryDescriptionItem repositoryDescriptionItem, ContainersViewHolder holder) {
        // Clears every text view except the title, including the size view through setDetailText.
        // A repository row shows only its icon and title.
        setDateText(holder, "");
        setAuthorText(holder, "");
        setDurationText(holder, "");
        setDetailText(holder, "");

        setImageResource2(holder, R.drawable.folder_collection_icon);

        String title = repositoryDescriptionItem.getDisplayedTitle();
        // The displayed title is passed through resolveRepositoryPath before it is set.
        title = resolveRepositoryPath(title);
        setTitle(holder, title, false);
        updatePermissionVisibility(repositoryDescriptionItem, holder);
        updateOfflineIcon(repositoryDescriptionItem, holder);
    }
}
