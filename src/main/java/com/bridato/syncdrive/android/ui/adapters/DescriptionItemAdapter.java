/*
 * Shows one cloud listing in a list or grid view. The constructor picks the row visitor by view
 * mode, takes its selection from the upload status updater, makes a paging mechanism that reports
 * its pages back to this adapter, attaches to the screen and list view, and asks for the first
 * page when loadNow is set. getView then builds or reuses a row and fills it from the loaded item,
 * or with a loading placeholder when the item's page has not arrived.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.adapters.RamDescriptionContainerHandler;
import com.bridato.syncdrive.android.model.adapters.helpers.ViewHolder;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.description.visitor.CachableDescriptionVisitor;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionGridVisitor;
import com.bridato.syncdrive.android.ui.description.visitor.LocalDescriptionGridVisitor;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadStatusUiUpdater;
import com.bridato.syncdrive.android.ui.util.ResourcesHelper;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.visitors.DescriptionVisitor;
import com.minonia.storage.configuration.DeviceProperties;
import com.minonia.util.Log;

import javax.inject.Provider;

/**
 * The rows of a cloud listing (photos, videos, documents, songs, folders), as a list (view mode
 * 0) or a grid (view mode 1). Each row is drawn by a description visitor; the first page is asked
 * for as soon as the adapter exists.
 */
public class DescriptionItemAdapter extends AbstractDescriptionItemAdapter<DescriptionItem> {

    public static final int VIEW_MODE_LIST = 0;
    public static final int VIEW_MODE_GRID = 1;

    private final LayoutInflater inflater;
    private final DescriptionVisitor visitor;
    private final int viewMode;
    private final ListQueryDto listQuery;

    public DescriptionItemAdapter(Context context, Log log, ApiConfigManager apiConfigManager, DeviceProperties deviceProperties,
            DynamicListsPagingMechanismFactory pagingMechanismFactory, RamDescriptionContainerHandler ramDescriptionContainerHandler,
            ThumbnailCacheManagerProvider thumbnailCacheManagerProvider, DownloadDescriptionItemHolder downloadDescriptionItemHolder,
            Provider<DescriptionVisitor> descriptionVisitorProvider, Provider<DescriptionVisitor> pagedDescriptionVisitorProvider,
            Provider<LocalDescriptionGridVisitor> localDescriptionGridVisitorProvider,
            Provider<DescriptionGridVisitor> descriptionGridVisitorProvider, UploadStatusUiUpdater uploadStatusUiUpdater,
            ResourcesHelper resourcesHelper, BaseActivityUtils baseActivityUtils, PagingActivity activity, AbsListView listView,
            ListQueryDto listQuery, boolean loadNow, int viewMode) {
        super(context, log, activity, listView);
        this.inflater = LayoutInflater.from(context);
        this.viewMode = viewMode;
        this.listQuery = listQuery;
        // The rows' selection is the upload status updater's set of selected items, so
        // isItemSelected in getView reads that set.
        this.sharedSelection = uploadStatusUiUpdater.getSelectedItems();
        // Only VIEW_MODE_GRID gets the grid visitor; any other view mode, not just 0, gets the
        // list visitor.
        this.visitor = viewMode == VIEW_MODE_GRID ? descriptionGridVisitorProvider.get() : descriptionVisitorProvider.get();
        // Visitors of other types get no paging activity.
        if (visitor instanceof CachableDescriptionVisitor) {
            // The rows' thumbnails load for this screen.
            ((CachableDescriptionVisitor) visitor).setPagingActivity(activity);
        }
        // The adapter passes itself in, so the mechanism's page results come back to this adapter.
        this.pagingMechanism = pagingMechanismFactory.create(activity, this, listQuery, false, true);
        attach(activity, listView);
        // When loadNow is false nothing is asked for here; the caller must start loading, and
        // until then rows show the placeholder.
        if (loadNow) {
            pagingMechanism.loadFirstPage();
        }
    }

    public final ListQueryDto getListQuery() {
        return listQuery;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // A recycled view whose tag is not a ViewHolder cannot be refilled, so a new row is
        // inflated; viewMode is fixed for the adapter's life, so every row it makes uses the same
        // layout.
        if (view == null || !(view.getTag() instanceof ViewHolder)) {
            // The parent is given for layout parameters only; attachToRoot is false because the
            // list view adds the row itself.
            view = inflater.inflate(viewMode == VIEW_MODE_GRID ? R.layout.description_grid_item
                    : R.layout.description_list_item, parent, false);
            holder = new ViewHolder();
            holder.setNameText((TextView) view.findViewById(R.id.row_title));
            holder.setSubtitleText((TextView) view.findViewById(R.id.row_subtitle));
            holder.setSizeText((TextView) view.findViewById(R.id.row_size));
            holder.setDateText((TextView) view.findViewById(R.id.row_date));
            holder.setThumbnail((ImageView) view.findViewById(R.id.row_thumbnail));
            holder.setCheckView((ImageView) view.findViewById(R.id.item_check));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The holder is reused across positions, so its position is set on every call.
        holder.setPosition(position);
        DescriptionItem item = getDataItem(position);
        // A null item means its page has not loaded; every field is reset so a recycled row shows
        // nothing of the item it held before.
        if (item == null) {
            holder.getNameText().setText(R.string.loading_item);
            holder.getSubtitleText().setText("");
            holder.getThumbnail().setImageResource(R.drawable.default_file_icon);
            holder.setSelected(false);
            holder.getSizeText().setText("");
            holder.getDateText().setText("");
            holder.getCheckView().setVisibility(View.GONE);
        } else {
            // The selected state is set on the holder before the visitor fills the row's views
            // from the item.
            holder.setSelected(isItemSelected(item));
            item.acceptVisitor(visitor, holder);
        }
        return view;
    }
}
