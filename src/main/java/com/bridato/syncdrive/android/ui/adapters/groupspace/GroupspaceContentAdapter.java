/*
 * Binds groupspace items, which are files and folders taken from the base list adapter, into list
 * rows with a name, a detail line and a thumbnail. onCreateViewHolder picks one of two layouts
 * from selectionEnabled, and bindItem fills each recycled holder. For files it builds size plus
 * date, or image dimensions, shows a play icon for video, and starts a thumbnail load. Any item
 * that is not a file item is treated as a folder with a fixed icon. The multiSelector,
 * itemClickListener and selectionEnabled fields are shared with the holder class, which reads them
 * on every tap and long press.
 */
package com.bridato.syncdrive.android.ui.adapters.groupspace;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.homescreen.engine.cog.PlaylistThumbnailHelper;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.groupspace.thumbnails.FileThumbnailLoader;
import com.bridato.syncdrive.android.ui.adapters.groupspace.thumbnails.ThumbnailResponseHandler;
import com.bridato.syncdrive.android.ui.util.ShareIconsHelper;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.pdstorage.media.EPDSystemAttributesKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFolderItem;
import com.minonia.util.Log;

import java.io.File;
import java.util.Date;

import org.apache.commons.io.FilenameUtils;

public class GroupspaceContentAdapter extends CloudSdkListAdapter {

    private static final String logPrefix = GroupspaceContentAdapter.class.getSimpleName() + " - ";

    /**
     * Package-visible because the holder reads it. It decides the inflated layout, whether the
     * selection container is shown, and how setSelectable shows the checkbox.
     */
    boolean selectionEnabled;

    /**
     * Zero means the layout's own thumbnail size is kept. bindItem applies positive values only
     * when selection is disabled.
     */
    private int thumbnailSize = 0;

    protected Context context;

    protected final Log log;

    protected final Converter converter;

    protected final PackageNameHelper packageNameHelper;

    protected final CloudSdkHelper cloudSdkHelper;

    /**
     * A single selector shared by every holder this adapter creates, so selection survives view
     * recycling.
     */
    final MultiSelector multiSelector;

    protected final ApiConfigManager apiConfigManager;

    protected final FileThumbnailLoader fileThumbnailLoader;

    protected final PlaylistThumbnailHelper playlistThumbnailHelper;

    protected final ThumbnailCacheManagerProvider thumbnailCacheManagerProvider;

    protected int defaultDimension;

    protected final ThumbnailResponseHandler thumbnailResponseHandler;

    protected GroupspaceContentAdapter.OnItemClickListener itemClickListener;

    public GroupspaceContentAdapter(Context context, Log log, Converter converter,
                                    PackageNameHelper packageNameHelper, CloudSdkHelper cloudSdkHelper,
                                    MultiSelector multiSelector, ApiConfigManager apiConfigManager,
                                    ThumbnailCacheManagerProvider thumbnailCacheManagerProvider,
                                    PlaylistThumbnailHelper playlistThumbnailHelper,
                                    boolean selectionEnabled) {
        super(context, packageNameHelper);
        this.context = context;
        this.log = log;
        this.converter = converter;
        this.packageNameHelper = packageNameHelper;
        this.defaultDimension = context.getResources().getDimensionPixelSize(R.dimen.x);
        this.cloudSdkHelper = cloudSdkHelper;
        this.multiSelector = multiSelector;
        this.apiConfigManager = apiConfigManager;
        this.thumbnailCacheManagerProvider = thumbnailCacheManagerProvider;
        this.playlistThumbnailHelper = playlistThumbnailHelper;
        this.selectionEnabled = selectionEnabled;
        // The handler and loader are built once per adapter and reused for every file row that is
        // bound.
        thumbnailResponseHandler = new ThumbnailResponseHandler(this.log, null);
        fileThumbnailLoader = new FileThumbnailLoader(
                this.log, this.apiConfigManager, this.thumbnailCacheManagerProvider,
                new ShareIconsHelper(), null, this.playlistThumbnailHelper);
    }

    /**
     * No refresh is triggered here; the new size only reaches rows when they are next bound.
     */
    public final void setThumbnailSize(int size) {
        thumbnailSize = size;
    }

    public final IPDItem getItem(int position) {
        return super.getItems().getItem(position);
    }

    /**
     * Rebinding the rows applies the new flag to the selection container and the secondary text.
     * setSelectable in the holder also reads it.
     */
    public final void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
        notifyDataSetChanged();
    }

    public final void setItemClickListener(GroupspaceContentAdapter.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so the value of selectionEnabled at creation time fixes a holder's
        // layout.
        int id = R.layout.aU;
        if (selectionEnabled) {
            id = R.layout.aT;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
        return new GroupspaceContentAdapter$ViewHolder(this, view, multiSelector);
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder viewHolder,
                               int position, IPDItem item) {
        String filePath;
        String fileType = null;
        // The cast relies on every holder having come from onCreateViewHolder above.
        GroupspaceContentAdapter$ViewHolder holder = (GroupspaceContentAdapter$ViewHolder) viewHolder;

        // Holders are recycled, so the name and play icon are reset first. Otherwise a previous
        // video row's icon would stay visible on a reused row.
        holder.getPrimaryText().setText("");
        String lowerExtension = "";
        ImageView thumbnail = holder.getThumbnail();
        holder.getPlayIcon().setVisibility(View.GONE);

        if (item instanceof IPDFileItem) {
            IPDFileItem ipdFileItem = (IPDFileItem) item;
            // Only the last path segment is kept. For example, "/sdcard/a/photo.JPG" gives
            // "photo.JPG".
            File file = new File(ipdFileItem.getLocalPath());
            filePath = file.getName();
            long size = ipdFileItem.getSize();
            String unit = converter.toUnitValue(size).toString();

            Date creationDate =
                    (Date) ipdFileItem.getSystemAttributes()
                            .get(EPDSystemAttributesKey.CREATION_DATE);
            long dateMillis;
            // The creation attribute is preferred, and the item's last-modified time is used when
            // that attribute is absent.
            if (creationDate != null) {
                dateMillis = creationDate.getTime();
            } else {
                dateMillis = item.getLastModifiedDate();
            }
            // With MINUTE_IN_MILLIS resolution and a WEEK_IN_MILLIS transition, times within the
            // past week show as relative text, and older ones as an absolute date with a time.
            CharSequence relativeDate =
                    DateUtils.getRelativeDateTimeString(
                            this.context, dateMillis, DateUtils.MINUTE_IN_MILLIS,
                            DateUtils.WEEK_IN_MILLIS, 0);
            holder.getDetailText().setText(
                    String.format(getString2(R.string.hF), unit, relativeDate));
            // Example: "photo.JPG" gives "JPG", which becomes "jpg" and maps to "image/jpeg", so
            // the image branch runs. With no extension the lookup uses "", gets null, and the type
            // becomes "", so neither media branch runs.
            String extension = FilenameUtils.getExtension(filePath);
            if (!TextUtils.isEmpty(extension)) {
                lowerExtension = extension.toLowerCase();
            }
            fileType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(lowerExtension);
            if (fileType == null) {
                fileType = "";
            }

            // For images the detail line is replaced by the size alone, then by size, width and
            // height when both attributes are present. The date is not shown for images.
            if (fileType.startsWith("image")) {
                try {
                    Integer width = (Integer) ipdFileItem.getSystemAttributes().get(
                            EPDSystemAttributesKey.WIDTH);
                    Integer height = (Integer) ipdFileItem.getSystemAttributes().get(
                            EPDSystemAttributesKey.HEIGHT);
                    holder.getDetailText().setText(unit);
                    if (height != null && width != null) {
                        holder.getDetailText().setText(
                                String.format(getString2(R.string.hG), unit, width, height));
                    }
                } catch (Exception e) {
                }
            } else if (fileType.startsWith("video")) {
                holder.getPlayIcon().setVisibility(View.VISIBLE);
            }

            // The shared handler receives the result, and the image lands in this row's thumbnail
            // view.
            fileThumbnailLoader.loadThumbnail(ipdFileItem, thumbnail, thumbnailResponseHandler,
                    true);
        } else {
            thumbnail.setImageResource(R.drawable.C);
            filePath = item.getName();
            Long size = ((IPDFolderItem) item).getSize();
            String formatedSize = converter.toUnitValue(size).toString();
            // The pattern uses a 12-hour clock with an AM/PM marker, unlike the relative date used
            // for files.
            CharSequence date = DateFormat.format("dd/MM/yy hh:mm a", item.getLastModifiedDate());
            date = String.valueOf(date.charAt(0)).toUpperCase() + date.subSequence(1, date.length());
            holder.getDetailText().setText(
                    String.format(getString2(R.string.hF), formatedSize, date));
            holder.getThumbnail().setVisibility(View.VISIBLE);
        }

        if (selectionEnabled) {
            holder.getSelectionContainer().setVisibility(View.VISIBLE);
            holder.getSecondaryText().setVisibility(View.GONE);
        } else {
            // Resizing happens only when the height differs, to avoid new layout params on every
            // bind. Example: with thumbnailSize 120 and a container not yet laid out (height 0),
            // the params are set to 120 by 120.
            if (thumbnailSize > 0
                    && holder.getThumbnailContainer().getHeight() != thumbnailSize) {
                holder.getThumbnailContainer().setLayoutParams(
                        new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
            }
            holder.getSelectionContainer().setVisibility(View.GONE);
            // fileType stays null for folders, so folders and files without an image or video type
            // show the secondary text, and media rows hide it.
            if (fileType != null &&
                    (fileType.startsWith("image") || fileType.startsWith("video"))) {
                holder.getSecondaryText().setVisibility(View.GONE);
            } else {
                holder.getSecondaryText().setVisibility(View.VISIBLE);
            }
        }

        // Both texts get the same name. For folders, File.getName strips any path prefix from
        // item.getName().
        holder.getPrimaryText().setText(new File(filePath).getName());
        holder.getSecondaryText().setText(new File(filePath).getName());
    }

    private String getString2(int resId) {
        // With no context this returns "", so String.format then produces an empty detail line
        // instead of throwing.
        return this.context == null ? "" : this.context.getResources().getString(resId);
    }

    /**
     * Checked rows show the indicator in its selected state, and unchecked rows hide it. This does
     * nothing when the inflated layout has no indicator view.
     */
    protected static void updateCheckState(GroupspaceContentAdapter$ViewHolder holder,
                                           boolean isChecked) {
        if (holder.getSelectionIndicator() != null) {
            holder.getSelectionIndicator().setVisibility(View.VISIBLE);
            if (isChecked) {
                holder.getSelectionIndicator().setVisibility(View.VISIBLE);
                holder.getSelectionIndicator().setSelected(true);
            } else {
                holder.getSelectionIndicator().setSelected(false);
                holder.getSelectionIndicator().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hears taps on a groupspace's items.
     */
    public interface OnItemClickListener {

        /**
         * Called with the item at the tapped position only while the selector is not selectable.
         */
        void onItemClick(IPDItem item);

        /** Returns true when the long click started a selection. */
        boolean onItemLongClick();

        /**
         * Called after each selection change caused by a tap in selection mode or by a handled
         * long press.
         */
        void onSelectionChanged();
    }
}
