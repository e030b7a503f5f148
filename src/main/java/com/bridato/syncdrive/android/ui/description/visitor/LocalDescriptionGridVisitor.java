/*
 * Binds description items to grid cells. The constructor derives a single square thumbnail size,
 * preloads the default album, picture and movie drawables at that size and reads the element-count
 * format. Each visit fills the title and subtitle views the holder offers, sets the image through
 * the inherited loaders and sets the selection badge. setSelectable toggles selectionMode, which
 * decides whether movies and pictures show the badge or hide it. Visits for folders, albums,
 * timelines, repositories and video collections are empty and leave the view holder untouched.
 */
package com.bridato.syncdrive.android.ui.description.visitor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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

public class LocalDescriptionGridVisitor extends CachableDescriptionVisitor {
	private final DetailFormatter formatter;

	/**
	 * Edge length for every thumbnail and default drawable here: the bounded dimension multiplied
	 * by an integer resource. For example, a bounded dimension of 120 and an integer of 2 would
	 * give 240 by 240.
	 */
	private final int thumbnailSize3;

	/**
	 * Filled with the element count when binding song groups.
	 */
	private final String elementCountFormat;

	/**
	 * Read once in the constructor, so a later change to compact mode does not reach an existing
	 * visitor.
	 */
	private final boolean compactMode;

	/**
	 * False until setSelectable is called; only the movie and picture visits check it.
	 */
	private boolean selectionMode = false;

	@Inject
	public LocalDescriptionGridVisitor(Context context,
			Log log,
			ApiConfigManager apiConfigManager,
			DetailFormatter formatter,
			ThumbnailCacheManagerProvider thumbnailCacheManagerProvider,
			ThumbnailCachingConfig thumbnailCachingConfig,
			ResourcesHelper resourcesHelper,
			BaseActivityUtils baseActivityUtils,
			ThumbnailShadowsUtils thumbnailShadowsUtils,
			RepositoryHelperUtils repositoryHelperUtils,
			ErrorListener errorListener) {
		// The superclass receives every dependency except the formatter and the caching config,
		// which are used only here.
		super(context, log, apiConfigManager, thumbnailCacheManagerProvider, resourcesHelper, thumbnailShadowsUtils,
				baseActivityUtils, repositoryHelperUtils, errorListener);

		this.formatter = formatter;
		compactMode = baseActivityUtils.isCompactMode();
		// thumbnailSize3 must be computed before the default drawables below, which are scaled to
		// it.
		this.thumbnailSize3 = thumbnailCachingConfig.getBoundedDimension(getContext(),
				R.dimen.d)
				* this.context.getResources().getInteger(R.integer.g);
		// The default drawables are inherited fields and are replaced here with versions scaled to
		// this grid.
		defaultAlbumDrawable = loadScaledBitmapDrawable(
				R.drawable.aR,
				thumbnailSize3, thumbnailSize3);
		defaultPictureDrawable = loadScaledBitmapDrawable(
				R.drawable.cw,
				thumbnailSize3, thumbnailSize3);
		defaultMovieDrawable = loadScaledBitmapDrawable(R.drawable.cI, thumbnailSize3, thumbnailSize3);
		elementCountFormat = getContext().getString(R.string.lC);
	}

	@Override
	public final void visit(SongDescriptionItem item, ContainersViewHolder viewHolder, boolean isFavorite) {
		// In compact mode a null title or author is shown as a single space, and the author falls
		// back to the description view when there is no subtitle view. Otherwise the values are
		// set as they are, null included.
		if (compactMode) {
			final String title = item.getDisplayedTitle();
			if (viewHolder.getTitleTextView() != null) {
				viewHolder.getTitleTextView().setText(title != null ? title : " ");
			}
			final String subtitle = item.getAuthor();
			if (viewHolder.getSubtitleTextView() != null) {
				viewHolder.getSubtitleTextView().setText(subtitle != null ? subtitle : " ");
			} else if (viewHolder.getDescriptionTextView() != null) {
				viewHolder.getDescriptionTextView().setText(subtitle != null ? subtitle : " ");
			}
		} else {
			final String title = item.getDisplayedTitle();
			if (viewHolder.getTitleTextView() != null) {
				viewHolder.getTitleTextView().setText(title);
			}
			final String author = item.getAuthor();
			if (viewHolder.getDescriptionTextView() != null) {
				viewHolder.getDescriptionTextView().setText(author);
			}
		}

		// The song thumbnail comes through the cloud loader, with the inherited song drawable as
		// fallback.
		setImageDrawable3(viewHolder, loadCloudThumbnail(item, viewHolder, thumbnailSize3, thumbnailSize3,
				defaultSongDrawable));
		// Songs show the badge from the selection state whatever selectionMode is.
		setBadgeVisible(viewHolder, item.isSelected());
		updatePermissionVisibility(item, viewHolder);
	}

	/**
	 * The overlay view is removed from layout with GONE rather than hidden; it is null-checked
	 * because a holder may not have one.
	 */
	private static void setFavoriteVisible(ContainersViewHolder viewHolder, boolean isFavorite) {
		if (viewHolder.getOverlayIconView() != null) {
			viewHolder.getOverlayIconView().setVisibility(isFavorite ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public final void visit(VideoCollectionsDescriptionItem item, ContainersViewHolder viewHolder) {
	}

	@Override
	public final void visit(MovieDescriptionItem item, ContainersViewHolder viewHolder) {
		setBackgroundBlack(viewHolder, Color.BLACK);
		// The holder's shouldCheckCache flag is passed straight to the loader.
		setImageDrawable3(viewHolder, loadThumbnail(viewHolder.shouldCheckCache(), viewHolder.getThumbnailImageView(), item, thumbnailSize3,
				defaultMovieDrawable));
		// Outside selection mode the badge is hidden even for selected items.
		if (this.selectionMode) {
			setBadgeVisible(viewHolder, item.isSelected());
		} else {
			hideBadge(viewHolder);
		}
		// Movies always show the overlay; pictures always hide it, whatever their favourite state.
		setFavoriteVisible(viewHolder, true);
	}

	@Override
	public final void visit(DocumentDescriptionItem item, ContainersViewHolder viewHolder) {
		setBackgroundBlack(viewHolder, Color.BLACK);
		if (viewHolder.getTitleTextView() != null) {
			viewHolder.getTitleTextView().setText(item.getDisplayedTitle());
		}
		if (viewHolder.getSubtitleTextView() != null) {
			// The subtitle shows the creation date formatted by the injected formatter, with the
			// flag set to true.
			viewHolder.getSubtitleTextView().setText(formatter.formatDateText(item.getCreationDate(), true));
		}
		setExtensionIcon(viewHolder, item, R.drawable.aR);
		setBadgeVisible(viewHolder, item.isSelected());

		setViewVisible(viewHolder, false);
	}

	@Override
	public final void visit(NotSupportedDescriptionItem item, ContainersViewHolder viewHolder) {
		if (viewHolder.getTitleTextView() != null) {
			viewHolder.getTitleTextView().setText(item.getDisplayedTitle());
		}
		if (viewHolder.getSubtitleTextView() != null) {
			// A single space overwrites any earlier subtitle text in this holder.
			viewHolder.getSubtitleTextView().setText(" ");
		}
		setExtensionIcon(viewHolder, item, R.drawable.aR);
		setViewVisible(viewHolder, false);
	}

	@Override
	public final void visit(FolderDescriptionItem item, ContainersViewHolder viewHolder) {
	}

	@Override
	public final void visit(PictureAlbumsDescriptionItem item, ContainersViewHolder viewHolder) {
	}

	@Override
	public final void visit(GalleryAlbumsDescriptionItem item, ContainersViewHolder viewHolder) {
	}

	@Override
	public final void visit(TimeLineDescriptionItem item, ContainersViewHolder viewHolder) {
	}

	@Override
	public final void visit(PictureDescriptionItem item, ContainersViewHolder viewHolder) {
		setBackgroundBlack(viewHolder, Color.BLACK);
		setImageDrawable3(viewHolder, loadThumbnail(viewHolder.shouldCheckCache(), viewHolder.getThumbnailImageView(), item, thumbnailSize3,
				defaultPictureDrawable));
		if (this.selectionMode) {
			setBadgeVisible(viewHolder, item.isSelected());
		} else {
			hideBadge(viewHolder);
		}
		setFavoriteVisible(viewHolder, false);
	}

	@Override
	public final void visit(SongGroupsDescriptionItem item, ContainersViewHolder viewHolder, boolean isAlbum) {
		setBackgroundBlack(viewHolder, Color.BLACK);
		if (viewHolder.getTitleTextView() != null) {
			viewHolder.getTitleTextView().setText(item.getDisplayedTitle());
		}
		if (viewHolder.getSubtitleTextView() != null) {
			viewHolder.getSubtitleTextView().setText(String.format(elementCountFormat, item.getNumberOfElements()));
		}

		// Album art is taken from a remote URI through the cloud loader or decoded from a local
		// path. If neither gives an image, a placeholder is chosen by item type.
		if (viewHolder.getThumbnailImageView() != null) {
			boolean artLoaded = false;
			Bitmap bitmap = null;
			BitmapFactory.Options targetOpts = new BitmapFactory.Options();
			String uri = item.getAlbumArtPath(false);
			if (!TextUtils.isEmpty(uri)) {
				// Remote album art goes through the thumbnail cache, local art is decoded directly.
				boolean fromCloud = uri.startsWith("http:") || uri.startsWith("https:");
				if (fromCloud) {
					Drawable d = loadCloudThumbnail(createItem(uri, uri),
							viewHolder, thumbnailSize3, thumbnailSize3, defaultSongDrawable);
					setImageDrawable3(viewHolder, d);
					// A null cloud drawable leaves artLoaded false and bitmap null, so the
					// placeholder below is used.
					artLoaded = d != null;
				} else {
					try {
						// The path is decoded at full size with default options; an
						// OutOfMemoryError on a large image is caught so the cell falls back to
						// the placeholder.
						bitmap = BitmapFactory
								.decodeFile(item.getAlbumArtPath(false), targetOpts);
					} catch (OutOfMemoryError e) {
						bitmap = null;
					}
				}
			}
			if (!artLoaded) {
				if (bitmap != null) {
					setImageBitmap2(viewHolder, bitmap);
				} else if ("ALBUMS".equals(item.getTypeOfItem())) {
					setImageResource2(viewHolder, R.drawable.bA);
				} else {
					setImageResource2(viewHolder, R.drawable.cc);
				}
			}
		}
		setBadgeVisible(viewHolder, item.isSelected());
	}

	@Override
	public final void visit(final DescriptionItem item,
			ContainersViewHolder viewHolder) {
		setBackgroundBlack(viewHolder, Color.BLACK);
		// Any item without a more specific overload gets the preloaded default album drawable.
		setImageDrawable3(viewHolder, defaultAlbumDrawable);
	}

	@Override
	public final void setSelectable(boolean isSelectable) {
		// Affects only the visits that follow; cells already bound keep their badge state.
		selectionMode = isSelectable;
	}

	@Override
	public final void visit(RepositoryDescriptionItem item, ContainersViewHolder viewHolder) {
    }
}
