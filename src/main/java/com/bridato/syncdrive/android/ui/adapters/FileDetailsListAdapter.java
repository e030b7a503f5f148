/*
 * Shows a list of IconItem entries, each as a row with an optional icon, a title and a
 * description. getView reuses a recycled row when the list offers one, keeping the row's views in
 * a ViewHolder stored as the row's tag, then fills them from the item at that position. Each view
 * update goes through a small static setter that skips it when the holder or the target view is
 * null.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.adapters.helpers.ViewHolder;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.description.dto.IconItem;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.util.Log;

import java.util.List;

/**
 * Adapter for file details list.
 */
public class FileDetailsListAdapter extends AbstractBaseAdapter {

    /**
     * Built once from the constructor's context and reused for every row that has to be inflated.
     */
    private final LayoutInflater inflater;

    /**
     * Kept by reference rather than copied, so count, items and ids always read the caller's list
     * as it is at that moment.
     */
    private final List<IconItem> iconItems;

    public FileDetailsListAdapter(Context context, Log log, ApiConfigManager apiConfigManager,
                                  List<IconItem> iconItems) {
        super(context, log, apiConfigManager);
        inflater = LayoutInflater.from(context);
        this.iconItems = iconItems;
    }

    @Override
    public int getCount() {
        return iconItems.size();
    }

    @Override
    public Object getItem(int position) {
        return iconItems.get(position);
    }

    /**
     * Uses the item's own id unless it is 0, in which case the position stands in. For example, an
     * item at position 4 with id 0 reports 4, while an item with id 17 reports 17 wherever it
     * sits.
     */
    @Override
    public long getItemId(int position) {
        long result = iconItems.get(position).getId();
        if (result == 0) {
            return position;
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;

        // With no recycled row, inflates a new one and wires its views into a fresh holder. A
        // recycled row already carries its holder as its tag.
        if (view == null) {
            // With a null parent, the layout parameters declared on the row's root element are not
            // applied from any parent.
            view = inflater.inflate(R.layout.file_details_list_item, null);
            holder = new ViewHolder();
            holder.mainImage = (ImageView) view.findViewById(R.id.file_details_icon);
            // The title is shown in the view with the file_details_size id and the description in
            // the file_details_status view.
            holder.setNameText((TextView) view.findViewById(R.id.file_details_size));
            holder.setSubtitleText((TextView) view.findViewById(R.id.file_details_status));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final IconItem iconItem = iconItems.get(position);

        // Icon precedence: a Drawable wins. Otherwise a resource id other than -1 is used, and
        // otherwise the icon is hidden. For example, an item with no Drawable and icon id -1 shows
        // only its text.
        if (iconItem != null) {
            if (iconItem.getIcon() != null) {
                setIcon(holder, iconItem.getIcon());
                setIconVisibility(holder, View.VISIBLE);
            } else if(iconItem.getIconId() != -1){
                setIconResource(holder, iconItem.getIconId());
                setIconVisibility(holder, View.VISIBLE);
            } else {
                setIconVisibility(holder, View.GONE);
            }
            setTitle(holder, iconItem.getTitle());
            setDescription(holder, iconItem.getDescription());
        } else {
            // A null entry still yields a row, with the icon hidden and both texts cleared so that
            // stale content from a recycled row does not remain.
            setIconVisibility(holder, View.GONE);
            setTitle(holder, "");
            setDescription(holder, "");
        }

        return view;
    }

    /**
     * Each helper does nothing when the holder or its view is null, so a layout without one of the
     * views still renders the rest.
     */
    private static void setIcon(ViewHolder holder, Drawable icon) {
        if (holder != null && holder.mainImage != null) {
            holder.mainImage.setImageDrawable(icon);
        }
    }

    private static void setIconResource(ViewHolder holder, int iconId) {
        if (holder != null && holder.mainImage != null) {
            holder.mainImage.setImageResource(iconId);
        }
    }
    
    private static void setIconVisibility(ViewHolder holder, int visibility) {
        if (holder != null && holder.mainImage != null) {
            holder.mainImage.setVisibility(visibility);
        }
    }

    private static void setTitle(ViewHolder holder, String title) {
        if (holder != null && holder.getNameText() != null) {
            holder.getNameText().setText(title);
        }
    }

    private static void setDescription(ViewHolder holder, String description) {
        if (holder != null && holder.getSubtitleText() != null) {
            holder.getSubtitleText().setText(description);
        }
    }
}
