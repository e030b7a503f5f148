/*
 * Shows a list of IconItem rows, each with an optional icon, a title and an optional description.
 * The item count and the compact-layout choice are both fixed when the adapter is built. Setup
 * that does not depend on the item is done once, when a row is inflated: hiding two views, padding
 * in compact mode, and setting the icon's size and margins. Each bind then fills the icon, title
 * and description, hides whichever is absent, and always hides the footer.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.configuration.DisplayType;
import com.bridato.syncdrive.android.model.gui.description.dto.IconItem;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.util.ResourcesHelper;
import com.minonia.util.Log;

import java.util.List;

public class IconControlAdapter extends AbstractBaseAdapter
{
    /**
     * Read once in the constructor, so items added to or removed from the list afterwards do not
     * change getCount.
     */
    private final int count;
    private final LayoutInflater inflater;
    private final List<IconItem> items;
    private final ResourcesHelper resourcesHelper;
    private boolean compactLayout = false;

    public IconControlAdapter(Context context, Log log, ApiConfigManager apiConfigManager, ResourcesHelper resourcesHelper, BaseActivityUtils baseActivityUtils, List<IconItem> items)
    {
        super(context, log, apiConfigManager);
        this.resourcesHelper = resourcesHelper;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.count = this.items.size();
        this.compactLayout = baseActivityUtils.isCompactLayout();
    }

    public int getCount()
    {
        return this.count;
    }

    public Object getItem(int position)
    {
        return this.items.get(position);
    }

    public long getItemId(int position)
    {
        long id = this.items.get(position).getId();
        // An id of 0 counts as unset and falls back to the position; for example, an item with id
        // 0 at position 3 reports 3.
        if (id == 0L)
            id = position;
        return id;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        IconControlAdapter$ViewHolder viewHolder;
        if (convertView == null)
        {
            convertView = this.inflater.inflate(R.layout.bR, null);
            viewHolder = new IconControlAdapter$ViewHolder();
            viewHolder.iconImage = ((ImageView)convertView.findViewById(R.id.fR));
            viewHolder.titleText = ((TextView)convertView.findViewById(R.id.mH));
            viewHolder.descriptionText = ((TextView)convertView.findViewById(R.id.dE));
            viewHolder.footerText = ((TextView)convertView.findViewById(R.id.gU));
            View hiddenView = convertView.findViewById(R.id.dA);
            // These views are hidden once at inflation and never shown again by this adapter.
            if (hiddenView != null)
                hiddenView.setVisibility(View.GONE);
            View otherHiddenView = convertView.findViewById(R.id.lD);
            if (otherHiddenView != null)
                otherHiddenView.setVisibility(View.GONE);
            // In compact layout the content view gets 5 pixels of padding on each side. setPadding
            // takes pixels, so the visible space varies with screen density.
            if (this.compactLayout)
            {
                View contentView = convertView.findViewById(R.id.gV);
                if (contentView != null)
                    contentView.setPadding(5, 5, 5, 5);
            }
            // The icon's width and height come from R.dimen.k and R.dimen.g, and its left and
            // right margins from R.dimen.i and R.dimen.h, all converted to pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.resourcesHelper.getDimensionPixelSize(R.dimen.k), this.resourcesHelper.getDimensionPixelSize(R.dimen.g));
            layoutParams.setMargins(this.resourcesHelper.getDimensionPixelSize(R.dimen.i), 0, this.resourcesHelper.getDimensionPixelSize(R.dimen.h), 0);
            viewHolder.iconImage.setLayoutParams(layoutParams);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (IconControlAdapter$ViewHolder)convertView.getTag();
        }
        IconItem item = this.items.get(position);
        Drawable icon = item.getIcon();
        ImageView iconImage = viewHolder.iconImage;
        // Visibility is reset first because a recycled row may have hidden its icon for an earlier
        // item that had none.
        iconImage.setVisibility(View.VISIBLE);
        if (icon != null)
            iconImage.setImageDrawable(icon);
        else
            iconImage.setVisibility(View.GONE);
        viewHolder.titleText.setText(item.getTitle());
        // "window" is the WINDOW_SERVICE name, and the default display's width is measured in
        // pixels.
        WindowManager windowManager = (WindowManager)viewHolder.titleText.getContext().getSystemService("window");
        // Screens narrower than WVGA use the medium text appearance
        if (DisplayType.WVGA.getWidth() > windowManager.getDefaultDisplay().getWidth())
        {
            // On wider screens this branch is skipped and the title keeps the style from the
            // layout.
            viewHolder.titleText.setTextAppearance(convertView.getContext(), android.R.style.TextAppearance_Medium);
            viewHolder.titleText.setTextColor(convertView.getContext().getResources().getColor(R.color.v));
        }
        String description = item.getDescription();
        TextView descriptionText = viewHolder.descriptionText;
        // Same reset-then-hide order as the icon, so a null description removes the line while a
        // recycled row still shows a new one.
        descriptionText.setVisibility(View.VISIBLE);
        if (description != null)
            descriptionText.setText(description);
        else
            descriptionText.setVisibility(View.GONE);
        // Set on every bind, so the footer never appears in this list.
        viewHolder.footerText.setVisibility(View.GONE);
        return convertView;
    }
}
