/*
 * Download file action specialised for making an item available offline. It builds the download
 * query from its argument bundle with the offline flag set, swapping in a playable URL for songs
 * and movies. It overrides three status hooks of DownloadFileAction. Each hook calls the
 * superclass version first, then sets the item's offline state to PENDING, DOWNLOADED or FAILED.
 */
package com.bridato.syncdrive.android.ui.offline.fileactions;

import android.content.Context;
import android.os.Bundle;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.appfeedback.AppFeedback;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionHelper;
import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.transport.DownloadQueue;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.model.util.TypeRecognizationUtils;
import com.bridato.syncdrive.android.model.workers.FileDownloadController;
import com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DownloadFileAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.NotificationHandlerFactory;
import com.bridato.syncdrive.android.ui.util.PlayableUrlHelper;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.DescriptionItem.OfflineAccessItemState;
import com.minonia.containers.Path;
import com.minonia.storage.DataStorage;
import com.minonia.util.Log;

public class OfflineAccessFileAction extends DownloadFileAction {

    /**
     * Turns an item's content token into a playable URL, used by buildQuery for song and movie
     * types only.
     */
    private final PlayableUrlHelper playableUrlHelper;

    public OfflineAccessFileAction(final Log log,
            final Converter converter, final TypeRecognizationUtils typeRecognizationUtils,
            final DownloadDescriptionItemHolder downloadDescriptionItemHolder,
            final ApiConfigManager apiConfigManager, final DownloadQueue downloadQueue,
            final DataStorage dataStorage, final FileDownloadController fileDownloadController,
            final ThumbnailCacheManagerProvider thumbnailCacheManagerProvider,
            final LocalDescriptionHelper localDescriptionHelper,
            final NetworkSwitchingDialogs networkSwitchingDialogs, final ToastFactory toastFactory,
            final NotificationHandlerFactory notificationHandlerFactory, final TransferStatusActivityUtils transferStatusUtils,
            final Context context, final long totalNumberOfSpace, final InstrumentationManager instrumentationManager,
            final PlayableUrlHelper playableUrlHelper, final PermissionManager permissionManager,
            final AppFeedback appFeedback) {
        // Every argument except playableUrlHelper is passed straight to DownloadFileAction in the
        // same order.
        super(log, converter, typeRecognizationUtils, downloadDescriptionItemHolder, apiConfigManager, downloadQueue, dataStorage,
                fileDownloadController, thumbnailCacheManagerProvider, localDescriptionHelper, networkSwitchingDialogs, toastFactory,
                notificationHandlerFactory, transferStatusUtils, context, totalNumberOfSpace, instrumentationManager, permissionManager,
                appFeedback);
        this.playableUrlHelper = playableUrlHelper;
    }

    @Override
    public final int getActionType() {
        // Returns the fixed value 16 as this action's type.
        return 16;
    }

    @Override
    protected final ItemQueryDto buildQuery(final DescriptionItem description) {
        // Every query field except the preview flag, MIME type and offline flag comes from this
        // bundle. The caller must therefore supply item_type, path, name, size, content_token,
        // share_uid and server. item_type in particular must be present because contains is called
        // on it below.
        final Bundle args = getArguments();
        ItemQueryDto itemQueryDto = new ItemQueryDto();
        itemQueryDto.setTypeOfItem(args.getString("item_type"));
        itemQueryDto.setOnlyPreview(false);
        String path = args.getString("path");
        // Type matching is by substring. A type containing SONG gets the MP3 playable URL, one
        // containing MOVIE gets the general playable URL, and any other type keeps the path
        // argument. SONG is tested first, so a type containing both words is treated as a song.
        if ((itemQueryDto.getTypeOfItem().contains("SONG"))) {
            // The token used for the URL comes from the description passed in, while the query's
            // own content token below is read from the bundle.
            path = playableUrlHelper.getMp3PlayableUrl(description.getContentToken());
        } else {
            if (itemQueryDto.getTypeOfItem().contains("MOVIE")) {
                path = playableUrlHelper.getPlayableUrl(description.getContentToken());
            }
        }
        itemQueryDto.setPath(new Path(path));
        itemQueryDto.setMimeType("");
        itemQueryDto.setFileName(args.getString("name"));
        itemQueryDto.setSize(args.getLong("size"));
        itemQueryDto.setContentToken(args.getString("content_token"));
        itemQueryDto.setDownloadForOffline(true);
        itemQueryDto.setShareUid(args.getString("share_uid"));
        itemQueryDto.setServer(args.getString("server"));
        return itemQueryDto;
    }

    @Override
    protected final void markPending(final DescriptionItem item) {
        super.markPending(item);
        // The superclass step runs even for a null item; only a non-null item gets its offline
        // state set to PENDING.
        if (item != null) {
            item.setOfflineAccessItemState(DescriptionItem.OfflineAccessItemState.PENDING);
        }
    }

    @Override
    protected final void markDownloaded(final DescriptionItem item) {
        super.markDownloaded(item);
        // Same order as markPending: superclass first, then DOWNLOADED for a non-null item.
        if (item != null) {
            item.setOfflineAccessItemState(DescriptionItem.OfflineAccessItemState.DOWNLOADED);
        }
    }
    @Override
    protected final void markFailed(final DescriptionItem item) {
        super.markFailed(item);
        // Same order again: superclass first, then FAILED for a non-null item.
        if (item != null) {
            item.setOfflineAccessItemState(DescriptionItem.OfflineAccessItemState.FAILED);
        }
    }
}
