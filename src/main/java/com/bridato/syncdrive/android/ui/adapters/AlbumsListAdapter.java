/*
 * Backs an Android list whose first row is a fixed header and whose other rows come from a paging
 * mechanism built in the constructor. The constructor describes the query, hands this adapter to
 * the mechanism and starts the first load at once. The mechanism then reports back through the
 * listener overrides, three of which call notifyDataSetChanged so the list redraws. Every row
 * lookup subtracts one from the list position to reach the paged item. Methods that reach the
 * paging mechanism need it non-null, so release must come last.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.adapters.helpers.ViewHolder;
import com.bridato.syncdrive.android.model.adapters.paging.PagingAdapter;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback.ProgressAction;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.util.ResourcesHelper;
import com.minonia.android.vault.sync.dv.dto.SortInfoDto;
import com.minonia.containers.AbstractDescriptionItem;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.util.Log;

public class AlbumsListAdapter extends AbstractBaseAdapter implements PagingAdapter {

    /**
     * Not final because release sets it to null.
     */
    private DynamicListsPagingMechanism pagingMechanism;
    private final LayoutInflater inflater;
    private final ResourcesHelper resourcesHelper;
    private final String headerTitle;
    private final String defaultTitle;

    public AlbumsListAdapter(Context context, Log log, ApiConfigManager apiConfigManager,
            ResourcesHelper resourcesHelper,
            DynamicListsPagingMechanismFactory pagingMechanismFactory, PagingActivity activity,
            String filter) {
        super(context, log, apiConfigManager);
        this.resourcesHelper = resourcesHelper;
        this.defaultTitle = activity.getActivity().getString(R.string.af);
        // The query asks for items of the type named by filter, newest first by versionCreated, in
        // mode 1.
        ListQueryDto dto = new ListQueryDto();
        dto.setTypeOfItem(filter);

        SortInfoDto sorting = new SortInfoDto();
        sorting.setField("versionCreated");
        sorting.setSortType("desc");

        dto.setSorting(sorting);
        dto.setMode(1);

        inflater = LayoutInflater.from(activity.getActivity().getApplicationContext());
        // Header text depends only on whether filter is exactly "COLLECTIONS"; any other value,
        // null included, picks the other string.
        headerTitle =
                activity.getActivity().getString("COLLECTIONS".equals(filter) ? R.string.dk
                        : R.string.dj);
        // Auto refresh is turned off, so further loads are left to refresh.
        pagingMechanism = pagingMechanismFactory.create(activity, this, dto, false, true);
        pagingMechanism.setAutoRefresh(false);
        pagingMechanism.load();
    }

    @Override
    public int getCount() {
        // Position 0 is the header row, so paged items are shifted by one.
        return pagingMechanism.getItemCount() + 1;
    }

    /**
     * Position 0 yields the header title. Other rows yield the collection name, or the default
     * title when the item or its name is null. For example, position = 3 reads paged item 2.
     */
    @Override
    public Object getItem(int position) {
        if (position == 0) {
            return headerTitle;
        } else {
            DescriptionItem item = (DescriptionItem) pagingMechanism.getItemAt(position - 1);
            if (item != null) {
                String collectionName = item.getCollectionName();
                if (collectionName != null) {
                    return collectionName;
                }
            }
            return defaultTitle;
        }
    }

    /**
     * Returns a resource id as the row id. Position 0 gets the header id, and PICTURE, GALLERY,
     * MOVIE or SONG items each get their own id. A null item or any other type falls back to the
     * header id. This method reads through peekItemAt, while getItem and getView use getItemAt.
     */
    @Override
    public long getItemId(int position) {
        if (position == 0) {
            return R.id.gH;
        } else {
            DescriptionItem item = (DescriptionItem) pagingMechanism.peekItemAt(position - 1);
            if (item != null) {
                if ("PICTURE".equals(item.getFileType())) {
                    return R.id.gG;
                } else if ("GALLERY".equals(item.getFileType())) {
                    return R.id.gC;
                } else if ("MOVIE".equals(item.getFileType())) {
                    return R.id.gE;
                } else if ("SONG".equals(item.getFileType())) {
                    return R.id.gF;
                }
            }
            return R.id.gH;
        }
    }

    /**
     * Inflates a row only when there is no reusable view with a holder tag, and sizes and margins
     * the image from dimension resources once per inflation. The header row shows headerTitle with
     * its own icon. Other rows show the item's displayed title, not the collection name that
     * getItem returns, and are left as they are when the item is null.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        if (convertView == null || convertView.getTag() == null) {
            view = inflater.inflate(R.layout.by, null);
            holder = new ViewHolder();
            holder.mainImage = (ImageView) view.findViewById(R.id.fR);
            holder.setNameText((TextView) view.findViewById(R.id.mH));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    resourcesHelper.getDimensionPixelSize(R.dimen.k),
                    resourcesHelper.getDimensionPixelSize(R.dimen.g));
            layoutParams.setMargins(resourcesHelper.getDimensionPixelSize(R.dimen.i), 0,
                    resourcesHelper.getDimensionPixelSize(R.dimen.h), 0);
            holder.mainImage.setLayoutParams(layoutParams);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position == 0) {
            if (holder.getNameText() != null) {
                holder.getNameText().setText(headerTitle);
            }
            if (holder.mainImage != null) {
                holder.mainImage.setImageResource(R.drawable.an);
            }
        } else {
            DescriptionItem item = (DescriptionItem) pagingMechanism.getItemAt(position - 1);
            if (item != null) {
                holder.getNameText().setText(item.getDisplayedTitle());
                holder.mainImage.setImageResource(R.drawable.b);
            }
        }

        return view;
    }

    /**
     * Position 0 yields a new empty DescriptionItem rather than null; other positions read paged
     * item position - 1.
     */
    public final DescriptionItem getDescriptionItem(int position) {
        if (position == 0) {
            return new DescriptionItem();
        }
        return (DescriptionItem) pagingMechanism.getItemAt(position - 1);
    }

    @Override
    public final void onItemCountChanged(int page) {
    }

    @Override
    public final void onError(Exception ex, boolean forceRefresh) {
        notifyDataSetChanged();
    }

    @Override
    public final void onLoadingStarted() {
        notifyDataSetChanged();
    }

    @Override
    public final boolean onProgress(ProgressAction action, String message,
            Object caller) {
        return true;
    }

    @Override
    public final void onDataReceived(boolean selectionEnabled, int viewMode,
            DescriptionContainer data, boolean isLoading) {
        notifyDataSetChanged();
    }

    @Override
    public void requestItem(int position) {
        // Rows here are not paged in on demand.
    }

    @Override
    public final String[] getPagingLinks(int position) {
        return null;
    }

    @Override
    public final int getItemPosition(AbstractDescriptionItem item) {
        return -1;
    }

    /**
     * A second call does nothing because the field is already null.
     */
    public final void release() {
        if (pagingMechanism != null) {
            pagingMechanism.release();
            pagingMechanism = null;
        }
    }

    /**
     * Reloads with the same mechanism and query; after release the field is null and this call
     * throws NullPointerException.
     */
    public final void refresh() {
        this.pagingMechanism.load();
    }
}
