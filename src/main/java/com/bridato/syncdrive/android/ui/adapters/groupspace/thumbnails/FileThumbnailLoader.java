/*
 * Binds the file items of a page to a row of thumbnail buttons and starts a thumbnail load for
 * each one. bindThumbnails walks the page items, skips items with no content token, and passes
 * each remaining item to loadThumbnail with the next free button; leftover buttons are hidden.
 * loadThumbnail first shows an icon chosen from the file extension. It then builds a thumbnail
 * request from ApiConfigManager settings and hands it to PlaylistThumbnailHelper, keeping the icon
 * (optionally shadowed) when no drawable comes back at once.
 */
package com.bridato.syncdrive.android.ui.adapters.groupspace.thumbnails;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.description.dto.ThumbnailLinkBuilderImpl;
import com.bridato.syncdrive.android.model.homescreen.engine.cog.PlaylistThumbnailHelper;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.util.ShareIconsHelper;
import com.bridato.syncdrive.android.ui.util.ThumbnailShadowsUtils;
import com.minonia.cloudsdk.api.IPage;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileItem;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFileItem;
import com.minonia.thumbnails.ThumbnailCacheManager;
import com.minonia.util.Log;

import org.apache.commons.io.FilenameUtils;

public class FileThumbnailLoader {
	
	protected final ShareIconsHelper shareIconsHelper;
	protected final ApiConfigManager apiConfigManager;
	protected final ThumbnailCacheManagerProvider thumbnailCacheManagerProvider;
	protected final PlaylistThumbnailHelper playlistThumbnailHelper;
	protected final ThumbnailShadowsUtils shadowsUtils;
	/**
	 * Set once in the constructor from whether shadowsUtils is non-null.
	 */
	protected final boolean hasShadowsUtils;
	protected final Log log;
	
	/**
	 * shadowsUtils may be null; the fallback drawable in loadThumbnail is then used without a
	 * shadow.
	 */
	public FileThumbnailLoader(Log log, ApiConfigManager apiConfigManager, 
								ThumbnailCacheManagerProvider thumbnailCacheManagerProvider,
								ShareIconsHelper shareIconsHelper, @Nullable ThumbnailShadowsUtils shadowsUtils,
								PlaylistThumbnailHelper playlistThumbnailHelper) {
		this.shareIconsHelper = shareIconsHelper;
		this.apiConfigManager = apiConfigManager;
		this.thumbnailCacheManagerProvider = thumbnailCacheManagerProvider;
		this.shadowsUtils = shadowsUtils;
		this.hasShadowsUtils = this.shadowsUtils != null;
		this.log = log;
		this.playlistThumbnailHelper = playlistThumbnailHelper;
	}
		
	/**
	 * Returns how many buttons were filled. i indexes page items and j indexes buttons; the loop
	 * ends when either runs out. Example: 5 items where item 2 has an empty token, and 3 buttons:
	 * items 0, 1 and 3 fill buttons 0 to 2, then j reaches 3 and item 4 is never read, so 3 is
	 * returned.
	 */
	public final int bindThumbnails(IPage page, int numItemsList, ImageButton[] iconsThumbnailButtons,
            ThumbnailCacheManager.OnLoadResponseListener listener) {
        int i;
        int j = 0;
        IPDFileItem mComposedItem;
        ImageButton iconButton = null;
        try {
            for (i = 0; i < numItemsList && j < iconsThumbnailButtons.length; i++) {

                // Assumes every page item is an IPDFileItem; a failed cast or any other exception
                // is caught below and ends binding early.
                mComposedItem = (IPDFileItem)page.getItems().getItem(i);
                // Items with an empty content token are treated as folders and get no button.
                if (!TextUtils.isEmpty(mComposedItem.getContentToken())) {

                    iconButton = iconsThumbnailButtons[j];
                    j++;
                    loadThumbnail(mComposedItem, iconButton, listener, true);
                } else {
                    log.d("ThumbnailHelper", "skip folder " + mComposedItem);
                }
            }
        } catch (Exception e) {
            // binding stops here; the unused buttons are hidden below
            log.d("ThumbnailHelper", "bind thumbnails stopped: %s", e);
        }

        // Hides every button from index j on, including when an exception cut the loop short.
        for (i = j; i < iconsThumbnailButtons.length; i++) {
            iconButton = iconsThumbnailButtons[i];
            iconButton.setVisibility(View.GONE);
        }
        return j;
    }
	
	public final void loadThumbnail(IPDFileItem fileItem,
            ImageView target,
            ThumbnailCacheManager.OnLoadResponseListener listener,
            boolean shouldRecycleBitmapDrawable) {

        if (fileItem  != null) {

            // The icon comes from the extension of the file name, with the default file icon as
            // fallback.
            final int iconId =
            		shareIconsHelper.getIconForExtension(FilenameUtils
            				.getExtension(fileItem.getName()),
                            R.drawable.file_icon_default, false);
            String thumbToken = fileItem.getContentToken();
            log.d("ThumbnailHelper", "load thumbnail for item = %s", fileItem.getName());

            target.setImageResource(iconId);
            target.setVisibility(View.VISIBLE);

            target.setImageResource(iconId);
            target.setVisibility(View.VISIBLE);

            int version = Build.VERSION.SDK_INT;
            if (version >= Build.VERSION_CODES.KITKAT && target.isAttachedToWindow()) {
                // nothing is done for views already attached to a window
            }

            // Requires the concrete PDFileItem type to read the MIME type.
            String mimeType = ((PDFileItem)fileItem).getMimeType();
            // Read after the extension icon is set, so the fallback drawable is that icon.
            Drawable defaultDrawable = target.getDrawable();

            int width = apiConfigManager.getThumbnailWidth();
            int height = apiConfigManager.getThumbnailHeight();

            // Media type follows the lowercased MIME prefix: a null type becomes "" and stays
            // PHOTO, and "Video/MP4" becomes VIDEO.
            ThumbnailLinkBuilderImpl.MediaType mediaType = ThumbnailLinkBuilderImpl.MediaType.PHOTO;
            mimeType = mimeType != null ? mimeType.toLowerCase() : "";
            if(mimeType.startsWith("audio")) {
                mediaType = ThumbnailLinkBuilderImpl.MediaType.AUDIO;
            } else if(mimeType.startsWith("video")) {
                mediaType = ThumbnailLinkBuilderImpl.MediaType.VIDEO;
            }
            // Each side is raised to at least 128; configured 96x200 becomes 128x200.
            if (width < 128) {
                width = 128;
            }
            if (height < 128) {
                height = 128;
            }
            ThumbnailLinkBuilderImpl anotherRequestData =
				new ThumbnailLinkBuilderImpl(apiConfigManager.getThumbnailServerUrl(), apiConfigManager.getClientPlatform(),
				apiConfigManager.getClientVersion(),  apiConfigManager.getThumbnailPath(), apiConfigManager.getThumbnailQuality(),
				apiConfigManager.getThumbnailFormat(),  apiConfigManager.getThumbnailApiVersion(),
				thumbToken, width, height, mediaType);
            // A null return means no drawable is ready yet, and the fallback below is shown.
            Drawable loadingDrawable = playlistThumbnailHelper.loadThumbnailWithBuilder(target,
                thumbToken,
                anotherRequestData,
                listener,
                true);

            if (loadingDrawable == null) {
                if(shadowsUtils != null && hasShadowsUtils) {
                    defaultDrawable = shadowsUtils.createShadowDrawable(defaultDrawable, false);
                }
                loadingDrawable = defaultDrawable;
            }

            // Runs whether the helper returned a drawable or the fallback was chosen.
            target.setVisibility(View.VISIBLE);
            target.setImageDrawable(loadingDrawable);
        }
    }
}
